/*
 * Declares a cancellable, startable task that reports progress and executes a request with a
 * callback.
 */
package welsarel;

public interface AsyncTask2 {
    void cancel();

    Class getTargetClass();

    int getProgress();

    void start();

    void execute(TaskRequest diff, TaskCallback callback);
}
