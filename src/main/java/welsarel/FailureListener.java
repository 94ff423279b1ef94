/*
 * Callback that receives the exception when an operation fails.
 */
package welsarel;

public interface FailureListener {
    void onFailure(Exception exc);
}
