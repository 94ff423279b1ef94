package com.inmobi.media;

import android.os.Bundle;

/**
 * Stand-in for an internal type of the InMobi ad SDK (not served by any registry): only the two
 * engagement callbacks the app's EventRunnable hands on.
 */
public interface Ki {
    void onSessionEnded(boolean flag, Bundle extras);

    void onVerticalScrollEvent(boolean flag, Bundle extras);
}
