package welsarel;

import java.io.File;

/** Told by DownloadFileTask when a download has been written to its file. */
public interface DownloadListener {
    void onComplete(File file);
}
