package welsarel;

/**
 * The ad units the app loads and shows, by role. The network's own placement ids are not part of
 * this source, so each unit is named for its role; callers that read one unit under several names
 * get the same value.
 */
public final class AdUnits {
    private AdUnits() {
    }

    /** The app's id and key with the TopOn network, which the ad layer starts with. */
    public static final String toponAppId = "topon_app_id";
    public static final String toponAppKey = "topon_app_key";

    /** The splash's open ad. */
    public static final String openUnitId = "open_interstitial";

    /** The interstitial shown when leaving a clone. */
    public static final String CLONE_EXIT = "clone_exit_interstitial";
    public static final String cloneUnit = CLONE_EXIT;
    public static final String cloneExitAdUnitId = CLONE_EXIT;

    /** The interstitial on the way into a clone ("dual" scene). */
    public static final String launchBridge = "dual_interstitial";
    public static final String unit = launchBridge;

    /** The home screen's interstitial ("main" scene). */
    public static final String interstitialAdUnitId = "main_interstitial";

    /** The home screen's banner ("main_private_space" scene). */
    public static final String bannerAdUnitId = "main_banner";

    /** The rewarded video of the free-VIP screen. */
    public static final String rewardedUnitId = "reward_vip_rewarded";
}
