/*
 * Callback that receives the exception of a cancelled operation.
 */
package welsarel;

import java.util.concurrent.CancellationException;

public interface CancellationListener {
  void onCancelled(CancellationException cancellationException);
}
