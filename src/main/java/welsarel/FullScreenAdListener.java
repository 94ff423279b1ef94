/*
 * Handles a rewarded full-screen ad that fails to show. While a show is marked in progress, it
 * logs an "ad_show_fail" analytics event and clears the in-progress flag. It then posts a host
 * task to the main thread's handler so the host reacts there.
 */
package welsarel;

import com.google.firebase.analytics.FirebaseAnalytics;

import host.AdHost;

public final class FullScreenAdListener
  extends AdCallbackBase
{
  public final RewardCallback adCallback;
  
  public FullScreenAdListener(RewardCallback paramRewardCallback)
  {
    adCallback = paramRewardCallback;
  }
  
  public final void onAdShowFailed(AdFailure paramAdFailure)
  {
    // Returns without logging or notifying unless RewardAdState.isShowing is set.
    if (!RewardAdState.isShowing) {
      return;
    }
    FirebaseAnalytics localFirebaseAnalytics = Analytics.firebase;
    AdInfo localAdInfo = RewardAdState.currentAd;
    String str;
    // A missing ad or ad id is logged as an empty id instead of failing.
    if ((localAdInfo == null) || ((str = localAdInfo.id) == null)) {
      str = "";
    }
    // Time is reported in whole seconds since the show started, using integer division: 4500 ms
    // elapsed gives 4.
    KeyValue[] arrayOfKeyValue = new KeyValue[4];
    arrayOfKeyValue[0] = new KeyValue("id", str);
    arrayOfKeyValue[1] = new KeyValue("result", String.valueOf(paramAdFailure.code));
    arrayOfKeyValue[2] = new KeyValue("content", (String)paramAdFailure.message);
    arrayOfKeyValue[3] = new KeyValue("time", String.valueOf((System.currentTimeMillis() - RewardAdState.showStartTime) / 1000L));
    Analytics.logEvent("ad_show_fail", MapUtils.mapOf(arrayOfKeyValue));
    // Once the flag is cleared, a second failure report for the same show stops at the guard
    // above.
    RewardAdState.isShowing = false;
    AdLogger.log("watchRewardVideo() -> onAdFailedToShowFullScreenContent", "ad_mix");
    RewardCallback localRewardCallback = adCallback;
    KotlinChecks.checkExpressionNotNull((String)paramAdFailure.message, "getMessage(...)");
    AdHost localAdHost = (AdHost)localRewardCallback.target;
    HostTask localHostTask = new HostTask(localAdHost, 1);
    MainThread.handler.post(localHostTask);
  }
}
