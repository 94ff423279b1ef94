package com.mitevex.dapp;

import android.content.Intent;

/**
 * Hears how a clone's launch goes, as the clone engine reports it through AppTrackerAdapter: the
 * launch (cold or warm, with the package and process), then its activity created and resumed.
 */
public interface IAppTracker {
    void handleAppLaunch(boolean isColdStart, Intent launchIntent, String packageName, String processName);

    void handleActivityCreate();

    void handleActivityResume();
}
