/*
 * A Future that can also run a listener on a given executor.
 */
package welsarel;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract interface ListenableFuture
  extends Future
{
  public abstract void addListener(Runnable paramRunnable, Executor paramExecutor);
}
