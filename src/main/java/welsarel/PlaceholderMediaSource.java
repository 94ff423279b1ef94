/*
 * Lets periods be created before the host's real timeline is known, using a placeholder timeline
 * and placeholder uids in the meantime. createPeriod keeps the first period pending and starts
 * preparation; the first onTimelineChanged adopts the real timeline, remaps the pending period's
 * uid and clamps its position before publishing; resolveMediaPeriodId maps the real period uid
 * back to the placeholder uid.
 */
package welsarel;

import android.util.Pair;

public final class PlaceholderMediaSource extends BaseMediaSource {
    public final boolean adsEnabled;
    public final Window2 window;
    public final Period2 period;
    public TimelineHolder timeline;
    public MediaPeriodImpl pendingPeriod;
    public boolean periodPending;
    public boolean prepared;
    public boolean hasRealTimeline;

    public PlaceholderMediaSource(MediaSourceHost host, boolean adsEnabled) {
        super(host);
        // Ads stay disabled unless both the flag and the host allow them; when they are enabled,
        // preparation waits for the first createPeriod.
        this.adsEnabled = adsEnabled && host.supportsAds();
        window = new Window2();
        period = new Period2();
        // A timeline the host already offers is wrapped with null uids and counted as real;
        // otherwise a placeholder is built from the media item.
        Timeline holderTimeline = host.getTimeline();
        if (holderTimeline != null) {
            timeline = new TimelineHolder(holderTimeline, null, null);
            hasRealTimeline = true;
        } else {
            MediaItem mediaItem = host.getMediaItem();
            timeline = new TimelineHolder(new PlaceholderTimeline(mediaItem), Window2.placeholderUid, TimelineHolder.placeholderPeriodUid);
        }
    }

    @Override
    public final void resetSource() {
        // Clearing both flags makes the next timeline take the first-timeline path and lets the
        // next createPeriod prepare again.
        periodPending = false;
        prepared = false;
        super.resetSource();
    }

    @Override
    public final void onTimelineChanged(Timeline timeline) {
        MediaPeriodId newTimelineMediaPeriodId;
        // Once a timeline has been handled, later ones keep the current uids and only re-clamp the
        // pending period's position.
        if (periodPending) {
            this.timeline = new TimelineHolder(timeline, this.timeline.windowUid, this.timeline.periodUid);
            if (pendingPeriod != null)
                updatePeriodPosition(pendingPeriod.pendingPositionUs);
            newTimelineMediaPeriodId = null;
        } else if (timeline.isEmpty()) {
            // The timeline gets emptied
            this.timeline = hasRealTimeline
                ? new TimelineHolder(timeline, this.timeline.windowUid, this.timeline.periodUid)
                : new TimelineHolder(timeline, Window2.placeholderUid, TimelineHolder.placeholderPeriodUid);
            newTimelineMediaPeriodId = null;
        } else {
            timeline.getWindow(0, window);
            long defaultPositionUs = window.defaultPositionUs;
            Object windowId = window.uid;
            long timelinePositionUs;
            if (pendingPeriod != null) {
                // The requested start plus its period's offset, read from the still-placeholder
                // timeline, is used unless it equals that timeline's default position, in which
                // case the new default wins: start 0, offset 0 and placeholder default 0 give the
                // real default.
                long newTimelinePositionUs = pendingPeriod.startPositionUs;
                this.timeline.getPeriodByUid(pendingPeriod.id.periodUid, period);
                newTimelinePositionUs += period.positionInWindowUs;
                this.timeline.getWindowWithPosition(0, window, 0);
                timelinePositionUs = newTimelinePositionUs == window.defaultPositionUs ? defaultPositionUs : newTimelinePositionUs;
            } else {
                timelinePositionUs = defaultPositionUs;
            }

            Pair<Object, Long> periodPosition = timeline.getPeriodPosition(
                window, period, 0, timelinePositionUs);
            Object periodId = periodPosition.first;
            long newTimelinePositionUs = periodPosition.second;

            // Without an earlier real timeline, the new window and period uids are stored so
            // placeholder ids can be mapped onto them.
            this.timeline = hasRealTimeline
                ? new TimelineHolder(timeline, this.timeline.windowUid, this.timeline.periodUid)
                : new TimelineHolder(timeline, windowId, periodId);
            // Remapping happens only when the pending period's uid is found in the new timeline,
            // and a placeholder period uid is swapped for the stored real one.
            if (pendingPeriod != null && updatePeriodPosition(newTimelinePositionUs)) {
                MediaPeriodId oldPeriodId = pendingPeriod.id;
                Object oldPeriodUid = oldPeriodId.periodUid;
                Object newPeriodUid = this.timeline.periodUid != null && oldPeriodUid.equals(
                    TimelineHolder.placeholderPeriodUid) ? this.timeline.periodUid : oldPeriodUid;
                newTimelineMediaPeriodId = oldPeriodId.copyWithPeriodUid(newPeriodUid);
            } else {
                newTimelineMediaPeriodId = null;
            }
        }
        // These flags are set on every path, so later createPeriod calls map uids directly instead
        // of leaving the period pending.
        hasRealTimeline = true;
        periodPending = true;
        refreshSourceInfo(this.timeline);
        if (newTimelineMediaPeriodId != null) {
            pendingPeriod.updateId(newTimelineMediaPeriodId);
        }
    }

    @Override
    public final MediaPeriodId resolveMediaPeriodId(MediaPeriodId mediaPeriodId) {
        Object oldPeriodUid = mediaPeriodId.periodUid;
        Object newPeriodUid =
            timeline.periodUid != null && timeline.periodUid.equals(oldPeriodUid)
                ? TimelineHolder.placeholderPeriodUid
                : oldPeriodUid;
        return mediaPeriodId.copyWithPeriodUid(newPeriodUid);
    }

    @Override
    public final MediaPeriodImpl createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        MediaPeriodImpl mediaPeriod = new MediaPeriodImpl(id, allocator, startPositionUs);
        // A new period must not already have a host; it is then bound to this source's event
        // dispatcher.
        SdkRuntime.require(mediaPeriod.host == null);
        mediaPeriod.host = eventDispatcher;
        if (periodPending) {
            Object newPeriodUid =
                timeline.periodUid != null && id.periodUid.equals(TimelineHolder.placeholderPeriodUid)
                    ? timeline.periodUid
                    : id.periodUid;
            mediaPeriod.updateId(id.copyWithPeriodUid(newPeriodUid));
        } else {
            // Before any timeline arrives, the period waits as pendingPeriod, and the first such
            // call prepares the source if prepareSource did not.
            pendingPeriod = mediaPeriod;
            if (!prepared) {
                prepared = true;
                prepareSourceInternal();
            }
        }
        return mediaPeriod;
    }

    @Override
    public final void releasePeriod(MediaPeriodBase mediaPeriod) {
        MediaPeriodImpl mediaPeriod2 = (MediaPeriodImpl) mediaPeriod;
        if (mediaPeriod2.releaseToken != null) {
            MediaSourceHost host = mediaPeriod2.host;
            host.release(mediaPeriod2.releaseToken);
        }
        if (mediaPeriod == pendingPeriod) {
            pendingPeriod = null;
        }
    }

    @Override
    public final void maybeThrowSourceInfoRefreshError() {
        // Do nothing.
    }

    @Override
    public final void prepareSource() {
        if (!adsEnabled) {
            prepared = true;
            prepareSourceInternal();
        }
    }

    @Override
    public final void onMediaItemUpdated(MediaItem mediaItem) {
        // After a real timeline, the new media item is layered over it with the same uids; before
        // one, a fresh placeholder is built from the item.
        if (hasRealTimeline) {
            TimelineHolder oldTimeline = timeline;
            Timeline newTimeline = new RemappedTimeline(timeline.timeline, mediaItem);
            timeline = new TimelineHolder(newTimeline, oldTimeline.windowUid, oldTimeline.periodUid);
        } else {
            timeline = new TimelineHolder(
                new PlaceholderTimeline(mediaItem), Window2.placeholderUid, TimelineHolder.placeholderPeriodUid);
        }
        eventDispatcher.dispatch(mediaItem);
    }

    /**
     * Needs a non-null pendingPeriod and returns false if its uid is missing from the timeline.
     * Otherwise the position is kept when the duration is -9223372036854775807 or the position
     * falls inside the period, else it is clamped to the last microsecond: duration 10000000 with
     * 12000000 gives 9999999, and duration 0 gives 0.
     */
    public final boolean updatePeriodPosition(long fromPositionUs) {
        MediaPeriodImpl mediaPeriod = pendingPeriod;
        int periodIndex = timeline.indexOfPeriod(mediaPeriod.id.periodUid);
        if (periodIndex == -1) {
            return false;
        }
        timeline.getPeriod(periodIndex, period, false);
        long durationUs = period.durationUs;
        mediaPeriod.pendingPositionUs = durationUs == -9223372036854775807L || fromPositionUs < durationUs
            ? fromPositionUs : Math.max(0L, durationUs - 1);
        return true;
    }
}
