package com.sdk.core.check;

import android.content.Context;

/**
 * Stand-in for the outside check library's entry point (not available here); own code. The home
 * screen calls ok(...) before its onCreate; the stand-in lets that call pass without doing a check.
 */
public final class update {
    private update() {
    }

    public static void ok(Context context) {
    }
}
