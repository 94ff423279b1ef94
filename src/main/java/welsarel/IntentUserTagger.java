package welsarel;

import android.content.Context;
import android.content.Intent;

/** Marks an intent leaving a clone with the clone's space user (the "USER_ID" extra the host's screens read). */
public final class IntentUserTagger {
    private IntentUserTagger() {
    }

    public static void tagIntent(int userId, Context context, Intent intent) {
        if (intent != null) {
            intent.putExtra("USER_ID", userId);
        }
    }
}
