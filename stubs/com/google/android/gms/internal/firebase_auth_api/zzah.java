package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for a Firebase Auth internal string helper (the sign-in SDK is not served here); only
 * the member our code calls.
 */
public final class zzah {
    private zzah() {
    }

    /** True for null or "". */
    public static boolean zzc(String s) {
        return s == null || s.isEmpty();
    }
}
