package welsarel;

/** A stream whose data can be read or skipped. */
public interface DataStream {

  /** Indicates whether data is available to be read. */
  boolean isReady();

  /** Throws the stream's pending error, if there is one. */
  void maybeThrowError();

  /**
   * Reads from the stream into the given holders.
   *
   * @return The result code of the read.
   */
  int read(
          KeyList previousKeys,
          DecoderBuffer decData,
          int readFlags);

  /**
   * Skips data in the stream.
   *
   * @return The amount of skipped data.
   */
  int skipData(long nextTimeUs);
}
