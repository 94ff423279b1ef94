package welsarel;

public class DisplayAdjustmentsHolder {
    /**
     * Targets android.view.DisplayAdjustments by class name. The annotation names the parameter
     * type of setCompatibilityInfo.
     */
    public static Class Class = ClassInitializer.init(DisplayAdjustmentsHolder.class, "android.view.DisplayAdjustments");
    @MethodParams("android.content.res.CompatibilityInfo")
    public static MethodRef setCompatibilityInfo;
}
