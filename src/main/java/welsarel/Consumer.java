/*
 * Single-method callback that receives one untyped value per call.
 */
package welsarel;

public interface Consumer {

  void accept(Object value);
}
