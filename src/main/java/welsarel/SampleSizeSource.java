package welsarel;

/** A track's sample sizes, read one after another. */
public interface SampleSizeSource {
    int getFixedSampleSize();

    int getSampleCount();

    int readNextSampleSize();
}
