package welsarel;

import java.io.File;

/**
 * Where a cached video lives: the finished file, and the temporary file it is downloaded into.
 */
public final class VideoCacheFiles {
    private VideoCacheFiles() {
    }

    public static File videoFile(String fileGroup, String fileName) {
        return new File(fileGroup, fileName);
    }

    public static File tempFile(String fileGroup, String fileName) {
        return new File(fileGroup, fileName + ".temp");
    }
}
