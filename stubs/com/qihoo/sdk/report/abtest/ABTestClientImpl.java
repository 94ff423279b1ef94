package com.qihoo.sdk.report.abtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import welsarel.ABTestClient;

/**
 * Stand-in for the A/B-test SDK's client (not served by any registry; it fetches no tests from a
 * server). It keeps the custom labels and the tests the app joined; the joined test ids go to the
 * app key's settings as "join_abtest_testList" (comma-separated), which ABTestProvider reads back.
 */
public class ABTestClientImpl implements ABTestClient {
    private SharedPreferences prefs;
    private final Bundle labels = new Bundle();

    public void init(Context context, ABTestConfig config) {
        prefs = config.preferences.prefs;
    }

    @Override
    public synchronized void setCustomLabels(Bundle labels) {
        this.labels.clear();
        if (labels != null) {
            this.labels.putAll(labels);
        }
    }

    private Set<String> joined() {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : TextUtils.split(prefs.getString("join_abtest_testList", ""), ",")) {
            ids.add(id);
        }
        return ids;
    }

    @Override
    public synchronized TestInfo[] getCurrentTests() {
        Set<String> ids = joined();
        TestInfo[] tests = new TestInfo[ids.size()];
        int i = 0;
        for (String id : ids) {
            tests[i++] = new TestInfo(id);
        }
        return tests;
    }

    @Override
    public void onActivityResumed(Bundle extras) {
    }

    @Override
    public void onActivityPaused() {
    }

    @Override
    public void onActivityNewIntent(String dataString) {
    }

    @Override
    public synchronized void onJoinTest(TestInfo testInfo) {
        Set<String> ids = joined();
        ids.add(testInfo.testId);
        prefs.edit().putString("join_abtest_testList", TextUtils.join(",", ids)).apply();
    }
}
