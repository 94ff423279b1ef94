package welsarel;

/** Handles on the intent filters that the package parser gives out. */
public class IntentInfoRef {

    /** PackageParser.IntentInfo: an IntentFilter with the label and icon declared on it. */
    public static class intentInfo {
        public static Class Class = ReflectUtil.init(intentInfo.class, "android.content.pm.PackageParser$IntentInfo");
        public static FieldAccessor<Integer> labelRes;
        public static FieldAccessor<Integer> icon;
    }
}
