package welsarel;

/**
 * The load results without data.
 */
public enum LoadResults implements LoadResult {
    SUCCESS,
    SKIPPED
}
