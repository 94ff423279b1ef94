/*
 * Wraps Intent extra getters so that any Exception thrown while reading an extra yields a fallback
 * instead of propagating. Object and array getters fall back to null, and the int and boolean
 * getters fall back to the caller's default.
 */
package welsarel;

import android.content.Intent;
import android.os.Parcelable;

public class IntentExtras {
    /**
     * A null intent lands here too: the NullPointerException is caught and null is returned.
     */
    public static Parcelable[] getParcelableArrayExtraSafe(Intent intent, String name) {
        try {
            return intent.getParcelableArrayExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getIntExtraSafe(Intent intent, String name, int defaultValue) {
        try {
            return intent.getIntExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The result type is inferred at the call site, so the cast to T happens in the caller,
     * outside this try, and a stored extra of another Parcelable class fails there.
     */
    public static <T extends Parcelable>  T getParcelableExtraSafe(Intent intent,
                                                                            String name) {
        try {
            return intent.getParcelableExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean getBooleanExtraSafe(Intent intent, String name, boolean defaultValue) {
        try {
            return intent.getBooleanExtra(name, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String[] getStringArrayExtraSafe(Intent intent, String name) {
        try {
            return intent.getStringArrayExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A missing key already gives null from Intent, so callers cannot tell an absent extra from
     * one that failed to read.
     */
    public static String getStringExtraSafe(Intent intent, String name) {
        try {
            return intent.getStringExtra(name);
        } catch (Exception e) {
            return null;
        }
    }

    public static CharSequence getCharSequenceExtraSafe(Intent intent, String name) {
        try {
            return intent.getCharSequenceExtra(name);
        } catch (Exception e) {
            return null;
        }
    }
}
