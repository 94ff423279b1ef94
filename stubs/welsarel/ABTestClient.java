package welsarel;

import android.os.Bundle;

import com.qihoo.sdk.report.abtest.TestInfo;

/**
 * Stand-in for the A/B-test SDK's client (not served by any registry): the calls ABTestProvider
 * hands on to the client of one app key.
 */
public interface ABTestClient {
    void setCustomLabels(Bundle labels);

    TestInfo[] getCurrentTests();

    void onActivityResumed(Bundle extras);

    void onActivityPaused();

    void onActivityNewIntent(String dataString);

    void onJoinTest(TestInfo testInfo);
}
