package welsarel;

import android.content.Intent;

/** Whether a clone may start an activity with the intent. */
public final class IntentGuard {
    private IntentGuard() {
    }

    /** Any intent there is may be started; the host's own authorities are turned away later (AuthorityFilter). */
    public static boolean isIntentAllowed(Intent intent) {
        return intent != null;
    }
}
