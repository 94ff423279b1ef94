/*
 * Reflective handle for the hidden ParceledListSlice class, with a constructor that takes a List
 * and its getList method.
 */
package welsarel;

import java.util.List;

public class ParceledListSliceRef {
    public static Class Class = ReflectUtil.init(ParceledListSliceRef.class, "android.content.pm.ParceledListSlice");
    @FieldClasses({List.class})
    public static ConstructorHelper ctor;
    public static MethodRef<List<?>> getList;
}
