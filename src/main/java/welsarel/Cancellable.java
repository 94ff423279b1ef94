/*
 * Contract for work that can be cancelled and asked whether it was.
 */
package welsarel;

public interface Cancellable {
    boolean isCancelled();

    void cancel();
}
