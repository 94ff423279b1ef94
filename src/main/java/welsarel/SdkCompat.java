/*
 * Holds a compat implementation that is chosen once, from the SDK version, when the class loads.
 */
package welsarel;

public abstract class SdkCompat {
    public static final DefaultHolder defaultInstance = new DefaultHolder();

    public static final CompatImpl compatImpl;

    public SdkCompat() {
    }

    public SdkCompat(int value) {
    }

    static {
        final Integer sdkVersion = SdkVersion.sdkVersion;
        // Only a known version below 34 selects LegacyCompat; version 34 and above, or an unknown
        // null version, get ModernCompat.
        compatImpl = (CompatImpl)((sdkVersion != null && sdkVersion.intValue() < 34) ? new LegacyCompat() : new ModernCompat());
    }
}
