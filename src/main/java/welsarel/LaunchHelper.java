package welsarel;

/** Marker a DistinctCollector's state holds before any value (compared by identity). */
public final class LaunchHelper {
    public static final Object unset = new Object();
}
