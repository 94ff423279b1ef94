package welsarel;

/**
 * File counts at which each video cache directory is trimmed.
 */
public final class CacheLimits {
    public static int rewardFullMax = 10;
    public static int splashMax = 10;
    public static int brandMax = 10;
    public static int defaultMax = 10;

    private CacheLimits() {
    }
}
