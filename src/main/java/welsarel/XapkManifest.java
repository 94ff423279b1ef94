package welsarel;

import java.util.List;

/** The split APKs that an .xapk's manifest lists; ApkUtils.filterApkSplits narrows them. */
public class XapkManifest {
    private List<ConfigEntry> splitApks;

    public List<ConfigEntry> getSplitApks() {
        return splitApks;
    }

    public void setSplitApks(List<ConfigEntry> splitApks) {
        this.splitApks = splitApks;
    }
}
