package welsarel;

/**
 * Receives the outcome of AsyncTask2.execute; no members are read from it.
 */
public interface TaskCallback {
}
