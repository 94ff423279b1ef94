package welsarel;

/** Handles on the platform's internal attribute tables (com.android.internal.R). */
public class AttrHolder {
    /** com.android.internal.R.styleable: the Window attribute set and the indexes read from it. */
    public static class Attrs {
        public static Class Class = ReflectUtil.init(Attrs.class, "com.android.internal.R$styleable");
        public static SharedGlobals<int[]> Window;
        public static SharedGlobals<Integer> Window_windowIsTranslucent;
        public static SharedGlobals<Integer> Window_windowIsFloating;
        public static SharedGlobals<Integer> Window_windowShowWallpaper;
    }
}
