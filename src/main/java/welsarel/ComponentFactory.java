package welsarel;

import android.os.Build;

/** The device's maker, model and SDK level, as the device checks read them. */
public final class ComponentFactory {
    public static final String manufacturer = Build.MANUFACTURER;
    public static final String model = Build.MODEL;
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private ComponentFactory() {
    }
}
