package welsarel;

/**
 * A load that ended with an error.
 */
public final class LoadFailure implements LoadResult {
    public final AdError error;

    public LoadFailure(AdError error) {
        this.error = error;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LoadFailure && KotlinIntrinsics.areEqual(error, ((LoadFailure) other).error);
    }

    @Override
    public int hashCode() {
        return error == null ? 0 : error.hashCode();
    }

    @Override
    public String toString() {
        return "LoadFailure(error=" + error + ")";
    }
}
