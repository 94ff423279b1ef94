/*
 * Holds the class resolved by reflection for android.content.IContentProvider, loaded once when
 * this holder class initializes.
 */
package welsarel;

public class ContentProviderClassHolder {

    public static Class Class = ReflectUtil.init(ContentProviderClassHolder.class, "android.content.IContentProvider");

}
