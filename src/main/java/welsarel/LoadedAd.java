package welsarel;

/**
 * An ad the load callback produced. handle is the back link set when the load callback ties it to
 * its AdHandle; AdHandle.destroy clears it.
 */
public class LoadedAd {
    public AdHandle handle;
}
