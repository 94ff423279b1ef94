package com.inmobi.ads.rendering;

import android.app.Activity;

/**
 * Stand-in for the InMobi ad SDK's full-screen ad activity (not served by any registry): only the Activity type, which
 * SystemHelpers.enableShowWhenLocked takes.
 */
public class InMobiAdActivity extends Activity {
}
