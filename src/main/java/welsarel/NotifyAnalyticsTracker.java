/*
 * Turns notification forwarding outcomes into analytics events tagged with the clone index and the
 * original package.
 */
package welsarel;

import java.io.Serializable;

public final class NotifyAnalyticsTracker implements ResultCallback {
    @Override // welsarel.ResultCallback
    public final void trackNotifyEvent(Serializable serializable, String pkg, Integer cloneIndex, Object obj) {
        String eventType = (String) serializable;
        // Unboxing means a null cloneIndex throws NullPointerException, and switching on a null
        // eventType does the same.
        int index = cloneIndex;
        String result = (String) obj;
        String indexText = String.valueOf(index);
        // "click" logs only the index and package. "success", "fail" and "open" also log result
        // under channel, reason or result respectively. Any other event type logs nothing.
        switch (eventType) {
            case "click":
                Analytics.logEvent("notify_click_count", ArrayUtils.toMap(new ImmutablePair[]{new ImmutablePair("clone_idx", indexText), new ImmutablePair("orig_pkg", pkg)}));
                return;
            case "success":
                Analytics.logEvent("notify_forward_count", ArrayUtils.toMap(new ImmutablePair[]{new ImmutablePair("clone_idx", indexText), new ImmutablePair("orig_pkg", pkg), new ImmutablePair("channel", result)}));
                return;
            case "fail":
                Analytics.logEvent("notify_forward_fail", ArrayUtils.toMap(new ImmutablePair[]{new ImmutablePair("clone_idx", indexText), new ImmutablePair("orig_pkg", pkg), new ImmutablePair("reason", result)}));
                return;
            case "open":
                Analytics.logEvent("notify_open_result", ArrayUtils.toMap(new ImmutablePair[]{new ImmutablePair("clone_idx", indexText), new ImmutablePair("orig_pkg", pkg), new ImmutablePair("result", result)}));
                return;
            default:
                return;
        }
    }
}
