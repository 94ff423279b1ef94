package welsarel;

import android.os.Build;

/** The device's maker and model, as the device checks read them. */
public final class ComponentFactory {
    public static final String manufacturer = Build.MANUFACTURER;
    public static final String model = Build.MODEL;

    private ComponentFactory() {
    }
}
