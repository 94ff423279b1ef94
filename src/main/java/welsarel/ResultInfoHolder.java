/*
 * Holds the class looked up for android.app.ResultInfo, plus typed accessors for mResultWho and
 * mData.
 */
package welsarel;

import android.content.Intent;

public class ResultInfoHolder {
   public static Class<?> Class = ReflectUtil.init(ResultInfoHolder.class, "android.app.ResultInfo");

    public static FieldAccessor<String> mResultWho;

    public static FieldAccessor<Intent> mData;
}
