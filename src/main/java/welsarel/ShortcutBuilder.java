/*
 * Turns the public fields (id, short label, intents, optional icon and extras) into a ShortcutInfo
 * with rank 0. On API 29 and above, LongLivedShortcuts.apply runs on the builder. Below that,
 * extras gets "extraLongLived" set to false. On API 33 and above, ShortcutApi33Helper.apply also
 * runs.
 */
package welsarel;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

import app.context.CloneApplication;

public final class ShortcutBuilder {
    public CloneApplication context;
    public IconCompat icon;
    public String id;
    public Intent[] intents;
    public String shortLabel;
    public PersistableBundle extras;

    public final ShortcutInfo build() {
        // The fields must be set before build. The platform builder rejects an empty short label
        // and an empty intents array.
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(this.context, this.id).setShortLabel(this.shortLabel).setIntents(this.intents);
        if (this.icon != null) {
            builder.setIcon(this.icon.toIcon(this.context));
        }
        if (!TextUtils.isEmpty(null)) {
            builder.setLongLabel(null);
        }
        if (!TextUtils.isEmpty(null)) {
            builder.setDisabledMessage(null);
        }
        builder.setRank(0);
        PersistableBundle persistableBundle = this.extras;
        if (persistableBundle != null) {
            builder.setExtras(persistableBundle);
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29) {
            LongLivedShortcuts.apply(builder);
        } else {
            // Creates the bundle on demand and stores it back in the field, so later build calls
            // reuse it with the flag already present.
            if (this.extras == null) {
                this.extras = new PersistableBundle();
            }
            this.extras.putBoolean("extraLongLived", false);
            // Sets extras again so the builder holds the bundle with the added flag.
            builder.setExtras(this.extras);
        }
        if (sdkInt >= 33) {
            ShortcutApi33Helper.apply(builder);
        }
        return builder.build();
    }
}
