/*
 * Contract for a cancellable request that can be queued with a callback, queried for its request
 * and cloned.
 */
package welsarel;

import okhttp3.Callback;
import okhttp3.Request;

public abstract interface Call
  extends Cloneable
{
  public abstract void enqueue(Callback paramResponseCallback);
  
  public abstract void cancel();
  
  public abstract Call clone();
  
  public abstract boolean isCanceled();
  
  public abstract Request request();
}
