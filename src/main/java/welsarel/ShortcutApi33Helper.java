package welsarel;

import android.content.pm.ShortcutInfo;

/** From API 33 a shortcut names the surfaces it is kept from; ShortcutBuilder's are kept from none. */
public final class ShortcutApi33Helper {
    private ShortcutApi33Helper() {
    }

    public static void apply(ShortcutInfo.Builder builder) {
        builder.setExcludedFromSurfaces(0);
    }
}
