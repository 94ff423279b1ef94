/*
 * Declares a named sink that records numeric values with text and can flush.
 */
package welsarel;

public interface Recorder {

  void record(long value, String text);

  void flush();

  String getName();
}
