package com.google.firebase.analytics;

/**
 * Stand-in for Firebase Analytics (not served by Maven Central). The app's callers only hold the
 * instance; events go through welsarel.Analytics, which writes them to the log.
 */
public final class FirebaseAnalytics {
    public FirebaseAnalytics() {
    }
}
