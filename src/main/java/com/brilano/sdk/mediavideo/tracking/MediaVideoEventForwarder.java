/*
 * Forwards a media-video adapter's playback callbacks to the app's listeners and to the SDK's
 * tracking, doing the work on the adapter task pool through ThreadPoolManager. Each callback reads
 * the adapter field on the calling thread and then schedules a TaskRunnable. That task reads the
 * adapter's tracking info, sends event and URL reports, and then calls the matching
 * ATMediaVideoEventListener method. Callbacks share state: the first start records the start times
 * that the all-ads-end callback uses for its show-time report. A play error sets the play state
 * that the end callback later reports. refreshAdInfo rebuilds the cached ad info after a play
 * error and when all ads end.
 */
package com.brilano.sdk.mediavideo.tracking;

import android.os.SystemClock;

import com.brilano.sdk.core.api.ATAdRevenueListener;
import com.brilano.sdk.core.api.AdError;
import com.brilano.sdk.core.api.ErrorCode;
import com.brilano.sdk.core.common.AdInfoHolder;
import com.brilano.sdk.core.common.base.AdEventInfo;
import com.brilano.sdk.core.common.base.SdkContext;
import com.brilano.sdk.core.common.base.tracking.TrackingConst;
import com.brilano.sdk.core.common.helper.ImpressionTracker;
import com.brilano.sdk.core.common.helper.UrlReporter;
import com.brilano.sdk.core.common.thread.TaskNames;
import com.brilano.sdk.core.common.thread.TaskRunnable;
import com.brilano.sdk.core.common.thread.ThreadPoolManager;
import com.brilano.sdk.core.common.model.AdMeta;
import com.brilano.sdk.core.common.model.AdTrackingInfo;
import com.brilano.sdk.core.common.report.AdErrorReporter;
import com.brilano.sdk.core.common.report.AdapterLogger;
import com.brilano.sdk.core.common.report.EventReporter;
import com.brilano.sdk.mediavideo.api.ATMediaVideoEventListener;
import com.brilano.sdk.mediavideo.unitgroup.api.CustomMediaVideoAdapter;
import com.brilano.sdk.mediavideo.unitgroup.api.CustomMediaVideoEventListener;

import java.util.Map;

public final class MediaVideoEventForwarder implements CustomMediaVideoEventListener {
    /**
     * Told of paid revenue at most once, on the first start, and only when that start has a
     * non-null adapter.
     */
    ATAdRevenueListener adRevenueListener;
    ATMediaVideoEventListener mediaVideoListener;
    CustomMediaVideoAdapter adapter;
    /**
     * Set true at the end of every start task, even one with a null adapter. After that, later
     * starts skip the impression, revenue and show reporting.
     */
    boolean started;
    /**
     * Wall-clock time of the first start. It stays 0 until then, and while it is 0 the all-ads-end
     * task skips the show-time report.
     */
    long startTimeMillis;
    /**
     * Monotonic clock reading at the first start. The shown duration is computed from it, so
     * changes to the wall clock do not skew that duration.
     */
    long startElapsedRealtime;
    // 0 until set; a play error sets 99, the end event reports 0 as 1
    int playState = 0;
    private final AdInfoHolder adInfo;

    public MediaVideoEventForwarder(CustomMediaVideoAdapter adapter, ATMediaVideoEventListener mediaVideoListener, ATAdRevenueListener adRevenueListener, AdInfoHolder adInfo) {
        this.mediaVideoListener = mediaVideoListener;
        this.adapter = adapter;
        this.adRevenueListener = adRevenueListener;
        this.adInfo = adInfo;
    }

    /**
     * Invalidates the holder's cached ad info and caches a copy rebuilt from the ad meta key. Does
     * nothing if the tracking info, its holder or the meta is null.
     */
    public static void refreshAdInfo(AdTrackingInfo trackingInfo) {
        if (trackingInfo != null) {
            AdInfoHolder holder = trackingInfo.getAdInfoHolder();
            if (holder != null) {
                AdMeta meta = holder.getAdMeta();
                if (meta != null) {
                    holder.invalidate();
                    holder.cacheAdInfo(holder.buildAdInfo(meta.getKey()));
                }
            }
        }
    }

    /**
     * Takes the same steps as refreshAdInfo: it invalidates the holder and caches ad info rebuilt
     * from the meta key, skipping any null link.
     */
    private static void resetAdInfo(AdTrackingInfo trackingInfo) {
        if (trackingInfo != null) {
            AdInfoHolder holder = trackingInfo.getAdInfoHolder();
            if (holder != null) {
                AdMeta meta = holder.getAdMeta();
                if (meta != null) {
                    holder.invalidate();
                    holder.cacheAdInfo(holder.buildAdInfo(meta.getKey()));
                }
            }
        }
    }

    @Override
    public final void onMediaVideoAdClick() {

        // The adapter is read here, on the callback thread, so the task uses the adapter as it was
        // when the callback fired, even if the field changes before the task runs. Every callback
        // below does the same.
        CustomMediaVideoAdapter customAdapter = adapter;
        ThreadPoolManager.getInstance().executeAdapterTask(new TaskRunnable(TaskNames.mvideoCbClick, new Runnable() {
            @Override
            public final void run() {
                if (customAdapter != null) {
                    AdTrackingInfo trackingInfo = customAdapter.getTrackingInfo();

                    // Click tracking and event 6 run for each click with a non-null adapter,
                    // before the consumed check. Only the click URL and the listener can be
                    // skipped.
                    ImpressionTracker.trackClick(trackingInfo, customAdapter);
                    EventReporter.bindContext(SdkContext.getInstance().getAppContext());
                    EventReporter.report(6, trackingInfo);
                    // An already consumed click returns from the task, so neither the click URL
                    // nor the app's onMediaVideoAdClick is sent. A null trackingInfo counts as not
                    // consumed.
                    if (trackingInfo != null ? trackingInfo.isClickConsumed() : false) {
                        return;
                    }
                    UrlReporter.report(trackingInfo, TrackingConst.TYPE_CLICK, TrackingConst.STATUS_SUCCESS, "");
                }
                if (mediaVideoListener != null) {
                    mediaVideoListener.onMediaVideoAdClick(AdEventInfo.fromAdapter(customAdapter));
                }
            }
        }));
    }

    @Override
    public final void onMediaVideoAdEnd() {

        CustomMediaVideoAdapter customAdapter = adapter;
        ThreadPoolManager.getInstance().executeAdapterTask(new TaskRunnable(TaskNames.mvideoCbEnd, new Runnable() {
            @Override
            public final void run() {
                if (customAdapter != null) {
                    AdTrackingInfo trackingInfo = customAdapter.getTrackingInfo();

                    // A null trackingInfo skips setting the play state, as in the click and
                    // play-error paths. A playState of 0 means no error was seen and is reported
                    // as 1; after a play error it stays 99.
                    if (trackingInfo != null) {
                        trackingInfo.setPlayState(playState == 0 ? 1 : playState);
                    }

                    EventReporter.bindContext(SdkContext.getInstance().getAppContext());
                    // The end event and the play-end URL are sent even when trackingInfo is null.
                    // The listener is told only when the adapter is non-null, unlike the click and
                    // play-error paths, which call it regardless.
                    EventReporter.report(9, trackingInfo);
                    UrlReporter.report(trackingInfo, TrackingConst.TYPE_PLAY_END, TrackingConst.STATUS_SUCCESS, "");
                    if (mediaVideoListener != null) {
                        mediaVideoListener.onMediaVideoAdEnd(AdEventInfo.fromAdapter(customAdapter));
                    }
                }
            }
        }));
    }

    @Override
    public final void onMediaVideoAdPause() {

        CustomMediaVideoAdapter customAdapter = adapter;
        ThreadPoolManager.getInstance().executeAdapterTask(new TaskRunnable(TaskNames.mvideoCbPause, new Runnable() {

            @Override
            public final void run() {
                // Pause and resume go to the listener whether or not the adapter is null. No
                // tracking is reported for either.
                if (mediaVideoListener != null) {
                    mediaVideoListener.onMediaVideoAdPause(AdEventInfo.fromAdapter(customAdapter));
                }
            }
        }));

    }

    @Override
    public final void onMediaVideoAdPlayError(final String errorMsg, final String vastXml) {

        final CustomMediaVideoAdapter customAdapter = this.adapter;
        // The error is built on the callback thread with code "4006", the message and the VAST
        // XML. The same AdError then goes to both the failure report and the listener.
        final AdError adError = ErrorCode.getErrorCode("4006", errorMsg, vastXml);
        ThreadPoolManager.getInstance().executeAdapterTask(new TaskRunnable(TaskNames.mvideoCbError, new Runnable() {
            @Override
            public final void run() {
                // Set before the adapter check, so a later end callback reports 99 rather than 1,
                // even if this error task had no adapter.
                playState = 99;
                if (customAdapter != null) {
                    AdTrackingInfo trackingInfo = customAdapter.getTrackingInfo();


                    // The steps run in order: the failure is reported with the adapter's network
                    // info map, the ad info is rebuilt, then the play-error URL is sent with
                    // failed status and the VAST XML as its last argument.
                    AdErrorReporter.reportPlayFailed(trackingInfo, adError, customAdapter.getInternalNetworkInfoMap());
                    if (trackingInfo != null) {
                        refreshAdInfo(trackingInfo);
                    }
                    UrlReporter.report(trackingInfo, TrackingConst.TYPE_PLAY_ERROR, TrackingConst.STATUS_FAILED, vastXml);
                }
                if (mediaVideoListener != null) {
                    mediaVideoListener.onMediaVideoAdPlayError(adError, AdEventInfo.fromAdapter(customAdapter));
                }
            }
        }));

    }

    @Override
    public final void onMediaVideoAdProgress(final float progress, final double totalTime) {

        CustomMediaVideoAdapter customAdapter = adapter;
        ThreadPoolManager.getInstance().executeAdapterTask(new TaskRunnable(TaskNames.mvideoCbProgress, new Runnable() {

            @Override
            public final void run() {
                // Progress values pass through unchanged, and only when an adapter is present. No
                // AdEventInfo is built for them.
                if (customAdapter != null && mediaVideoListener != null) {
                    mediaVideoListener.onMediaVideoAdProgress(progress, totalTime);
                }
            }
        }));
    }

    @Override
    public final void onMediaVideoAdResume() {

        CustomMediaVideoAdapter customAdapter = adapter;
        ThreadPoolManager.getInstance().executeAdapterTask(new TaskRunnable(TaskNames.mvideoCbResume, new Runnable() {

            @Override
            public final void run() {
                if (mediaVideoListener != null) {
                    mediaVideoListener.onMediaVideoAdResume(AdEventInfo.fromAdapter(customAdapter));
                }
            }
        }));
    }

    @Override
    public final void onMediaVideoAdSkiped() {

        CustomMediaVideoAdapter customAdapter = adapter;
        ThreadPoolManager.getInstance().executeAdapterTask(new TaskRunnable(TaskNames.mvideoCbSkip, new Runnable() {
            @Override
            public final void run() {
                // Skip and tap each need a non-null adapter and a non-null listener. Neither
                // reports anything to tracking.
                if (customAdapter != null && mediaVideoListener != null) {
                    mediaVideoListener.onMediaVideoAdSkiped(AdEventInfo.fromAdapter(customAdapter));
                }
            }
        }));
    }

    @Override
    public final void onMediaVideoAdStart() {

        CustomMediaVideoAdapter customAdapter = adapter;
        // Both clocks are read before scheduling, so a delay in the pool queue does not move the
        // recorded start. The wall time stamps the show, and the monotonic time measures how long
        // it lasts.
        final long currentTimeMillis = System.currentTimeMillis();
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        ThreadPoolManager.getInstance().executeAdapterTask(new TaskRunnable(TaskNames.mvideoCbStart, new Runnable() {
            @Override
            public final void run() {
                // Only the first start records the show time and reports the impression
                if (!started) {
                    startTimeMillis = currentTimeMillis;
                    startElapsedRealtime = elapsedRealtime;
                }
                // Built once and shared by the revenue listener, the holder's onAdShow and the app
                // listener, so all three get the same object.
                AdEventInfo adEventInfo = AdEventInfo.fromAdapter(customAdapter);
                if (customAdapter != null) {
                    AdTrackingInfo trackingInfo = customAdapter.getTrackingInfo();

                    // The network info map is copied onto the tracking info on every start, not
                    // just the first, so replayed starts pick up the adapter's current map.
                    // A null trackingInfo skips the copy.
                    if (trackingInfo != null) {
                        trackingInfo.setNetworkInfoMap(customAdapter.getInternalNetworkInfoMap());
                    }
                    if (!started) {
                        // On the first start only, the steps run in this order: show tracking,
                        // event 4 with the unit group info, the impression URL, the revenue
                        // callback, then the holder's onAdShow.
                        ImpressionTracker.trackShow(trackingInfo, customAdapter);
                        EventReporter.bindContext(SdkContext.getInstance().getAppContext());
                        EventReporter.reportWithUnitGroup(4, trackingInfo, customAdapter.getUnitGroupInfo());

                        UrlReporter.report(trackingInfo, TrackingConst.TYPE_IMPRESSION, TrackingConst.STATUS_SUCCESS, "");
                        if (adRevenueListener != null) {
                            adRevenueListener.onAdRevenuePaid(adEventInfo);
                        }
                        AdInfoHolder adInfoHolder = trackingInfo != null ? trackingInfo.getAdInfoHolder() : null;
                        if (adInfoHolder != null) {
                            adInfoHolder.onAdShow(adEventInfo);
                        }
                    }
                    // The play-start URL and event 8 are sent on every start with an adapter,
                    // unlike the one-time impression above.
                    UrlReporter.report(trackingInfo, TrackingConst.TYPE_PLAY_START, TrackingConst.STATUS_SUCCESS, "");
                    EventReporter.bindContext(SdkContext.getInstance().getAppContext());
                    EventReporter.report(8, trackingInfo);
                }
                if (mediaVideoListener != null) {
                    // A firm id of -1 is logged as an unknown network, and the start is still
                    // forwarded to the listener.
                    if (adEventInfo.getNetworkFirmId() == -1) {
                        AdapterLogger.logUnknownNetwork("MediaVideo", customAdapter, null);
                    }
                    mediaVideoListener.onMediaVideoAdStart(adEventInfo);
                }
                started = true;
            }
        }));
    }

    @Override
    public final void onMediaVideoAdTapped() {
        CustomMediaVideoAdapter customAdapter = adapter;
        ThreadPoolManager.getInstance().executeAdapterTask(new TaskRunnable(TaskNames.mvideoCbTap, new Runnable() {
            @Override
            public final void run() {
                if (customAdapter != null && mediaVideoListener != null) {
                    mediaVideoListener.onMediaVideoAdTapped(AdEventInfo.fromAdapter(customAdapter));
                }
            }
        }));
    }

    @Override
    public final void onMediaVideoAllAdEnd() {

        CustomMediaVideoAdapter customAdapter = this.adapter;
        ThreadPoolManager.getInstance().executeAdapterTask(new TaskRunnable(TaskNames.mvideoCbAllEnd, new Runnable() {
            @Override
            public final void run() {
                if (customAdapter != null) {
                    AdTrackingInfo trackingInfo = customAdapter.getTrackingInfo();

                    if (trackingInfo != null) {
                        // A start time of 0 means no start was recorded, so no show time is sent.
                        // The duration is a monotonic difference: a start at elapsedRealtime 10000
                        // and a close at 25000 report 15000 ms, along with the start and current
                        // wall times.
                        if (startTimeMillis != 0) {
                            AdErrorReporter.reportShowTime(trackingInfo, false, startTimeMillis, System.currentTimeMillis(), SystemClock.elapsedRealtime() - startElapsedRealtime);
                        }
                        Map<String, Object> adExtraInfoMap = customAdapter.getAdExtraInfoMap();
                        if (adExtraInfoMap != null) {
                            // Only an Integer stored under "close_scene" is copied to the tracking
                            // info. A missing key or any other type leaves the close scene unset.
                            // The close is then reported, and the ad info is rebuilt.
                            Object obj = adExtraInfoMap.get("close_scene");
                            if (obj instanceof Integer) {
                                trackingInfo.setCloseScene(((Integer) obj).intValue());
                            }

                        }
                        AdErrorReporter.reportAdClose(trackingInfo, false);
                        MediaVideoEventForwarder.refreshAdInfo(trackingInfo);
                    }
                }
                // Runs on every all-ads-end task, even when the adapter or its tracking info is
                // null.
                SdkContext.getInstance().onAdClosed();
            }
        }));
    }
}
