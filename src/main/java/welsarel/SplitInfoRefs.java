package welsarel;

import android.content.pm.ApplicationInfo;
import android.util.SparseArray;

/**
 * Reflection handles to split fields on ApplicationInfo, bound at class load.
 */
public class SplitInfoRefs {
    public static Class Class = ReflectUtil.init(SplitInfoRefs.class, ApplicationInfo.class);

    public static FieldAccessor<String[]> splitNames;

    public static FieldAccessor<SparseArray<int[]>> splitDependencies;
}
