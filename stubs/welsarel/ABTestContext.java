package welsarel;

import android.content.Context;

/** Stand-in for the A/B-test SDK's process-wide context (not served by any registry). */
public enum ABTestContext {
    INSTANCE;

    public volatile Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
