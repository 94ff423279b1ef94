package welsarel;

/**
 * What AsyncTask2.execute is asked to run; no members are read from it.
 */
public interface TaskRequest {
}
