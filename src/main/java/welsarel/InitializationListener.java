/*
 * Callback reporting how an initialization ended: a failure with its message, or success.
 */
package welsarel;

public interface InitializationListener {
   void onInitializationFailed(String message);

   void onInitializationSucceeded();
}
