/*
 * Supplies ad unit identifiers for six ad formats from two fixed sets of string literals. The set
 * is chosen by the kind given at construction, and every getter switches on it.
 */
package welsarel;

public final class AdUnitIds extends AdUnitConfig {
    /**
     * These two shared instances select the second and first set; the public constructor still
     * lets callers build others.
     */
    public static final AdUnitIds ALTERNATE_IDS = new AdUnitIds(1);
    public static final AdUnitIds DEFAULT_IDS = new AdUnitIds(0);

    public final int kind;

    public AdUnitIds(int kind) {
        this.kind = kind;
    }

    @Override
    public final String getBannerUnitId() {
        // Only kind 0 selects the first set, so any other kind, such as 1 or 7, returns the second
        // set's value.
        switch (this.kind) {
            case 0:
                return "YOUR_AD_UNIT_ID_1";
            default:
                return "YOUR_PLACEMENT_ID_1";
        }
    }

    @Override
    public final String getSplashUnitId() {
        // Kind 0 returns an empty string for this format, and for the app-open format below; other
        // kinds return a literal identifier.
        switch (this.kind) {
            case 0:
                return "";
            default:
                return "YOUR_PLACEMENT_ID_2";
        }
    }

    @Override
    public final String getAppOpenUnitId() {
        switch (this.kind) {
            case 0:
                return "";
            default:
                return "YOUR_PLACEMENT_ID_3";
        }
    }

    @Override
    public final String getInterstitialUnitId() {
        switch (this.kind) {
            case 0:
                return "YOUR_AD_UNIT_ID_2";
            default:
                return "YOUR_PLACEMENT_ID_4";
        }
    }

    @Override
    public final String getRewardedUnitId() {
        switch (this.kind) {
            case 0:
                return "YOUR_AD_UNIT_ID_3";
            default:
                return "YOUR_PLACEMENT_ID_5";
        }
    }

    @Override
    public final String getNativeUnitId() {
        switch (this.kind) {
            case 0:
                return "YOUR_AD_UNIT_ID_4";
            default:
                return "YOUR_PLACEMENT_ID_6";
        }
    }
}
