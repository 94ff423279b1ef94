/*
 * Reads android.os.Build.VERSION.SDK_INT by reflection once at class load. sdkVersion stays null
 * off Android, on any read failure, or for non-positive values.
 */
package welsarel;

public abstract class SdkVersion {

    public static final Integer sdkVersion;

    static {
        Integer v = null;
        try {
            Object i = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (i instanceof Integer) {
                v = (Integer)i;
            }
        } catch (Throwable e) {
            // SDK_INT could not be read; the version stays unknown
        }
        sdkVersion = v!=null && v>0 ? v : null;
    }

}
