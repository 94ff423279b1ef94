package welsarel;

/** Told the new network type when PackageTaskCallback's network tracker (mode 0) sees it change. */
public interface NetworkTypeListener {
    void onResult(int state);
}
