package welsarel;

import java.io.File;

/**
 * One video cache directory's files (null when the directory could not be listed) and the file
 * count at which it is trimmed.
 */
public final class CacheDirEntry {
    public final File[] files;
    public final int maxCount;

    public CacheDirEntry(File[] files, int maxCount) {
        this.files = files;
        this.maxCount = maxCount;
    }
}
