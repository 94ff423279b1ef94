package welsarel;

import android.content.pm.ShortcutInfo;

/** From API 29 a shortcut says itself whether it is long-lived; ShortcutBuilder's are not. */
public final class LongLivedShortcuts {
    private LongLivedShortcuts() {
    }

    public static void apply(ShortcutInfo.Builder builder) {
        builder.setLongLived(false);
    }
}
