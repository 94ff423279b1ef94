package welsarel;

/**
 * Handle for one request: enqueue it with a callback, cancel it, or clone it.
 */
public abstract interface Call
  extends Cloneable
{
  public abstract void enqueue(ResponseCallback paramResponseCallback);
  
  public abstract void cancel();
  
  public abstract Call clone();
  
  public abstract boolean isCanceled();
  
  public abstract HttpRequest request();
}
