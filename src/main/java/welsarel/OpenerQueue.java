package welsarel;

/** A queue that runs the tasks handed to it one after another, off the caller's thread. */
public interface OpenerQueue {
    void enqueue(Runnable task);
}
