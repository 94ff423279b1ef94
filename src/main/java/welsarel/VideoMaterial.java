package welsarel;

/**
 * A cached ad video: the cache directory (its file group) and the file name in it.
 */
public final class VideoMaterial {
    private final String fileGroup;
    private final String fileName;

    public VideoMaterial(String fileGroup, String fileName) {
        this.fileGroup = fileGroup;
        this.fileName = fileName;
    }

    public String getFileGroup() {
        return fileGroup;
    }

    public String getFileName() {
        return fileName;
    }
}
