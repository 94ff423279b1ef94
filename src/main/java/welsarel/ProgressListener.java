/*
 * A callback interface that reports a single long value during progress.
 */
package welsarel;

public interface ProgressListener {
    void onProgress(long total);
}
