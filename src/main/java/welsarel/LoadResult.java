package welsarel;

/**
 * How a load ended for the callbacks waiting on it: LoadResults.SUCCESS, LoadResults.SKIPPED or a
 * LoadFailure with its error.
 */
public interface LoadResult {
}
