package com.inmobi.media;

import android.view.View;
import kotlin.Unit;

/**
 * Stand-in for an internal class of the InMobi ad SDK (not served by any registry): only a(), one of the SDK's callbacks
 * that the app's dispatchers run.
 */
public final class Fo {
    public static Object a(View view, Eo value) {
        // The stand-in keeps no SDK state, so the callback changes nothing.
        return Unit.INSTANCE;
    }
}
