/*
 * Turns a pack's downloaded byte count into an integer progress value inside the range from
 * rangeStart to rangeEnd, and forwards it to another callback. It holds back reports arriving
 * within 100 ms of the previous one, using a timestamp that can be shared with other reporters.
 */
package welsarel;

import com.mitevex.dapp.asset.AssetPacksInfo;

import java.util.concurrent.atomic.AtomicLong;

public final class PackProgressReporter implements BooleanCallback {
    public final AssetPacksInfo packInfo;
    public final int rangeStart;
    public final int rangeEnd;
    /**
     * Written only when a report is sent; get and set are separate calls, so two reporters running
     * at the same time can both pass the check.
     */
    public final AtomicLong lastReportTime;
    public final BooleanCallback callback;

    public PackProgressReporter(AssetPacksInfo packInfo, int rangeStart, int rangeEnd, AtomicLong lastReportTime, BooleanCallback callback) {
        this.packInfo = packInfo;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.lastReportTime = lastReportTime;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        long downloadedSize = (Long) value;
        long currentTime = System.currentTimeMillis();

        int progress;
        if (packInfo.getSize() > 0) {
            // The multiplication is done in long before dividing; e.g. range 20..60, size 1000,
            // downloaded 250 gives 20 + 250*40/1000 = 30.
            progress = rangeStart + (int) ((downloadedSize * (rangeEnd - rangeStart)) / packInfo.getSize());
        } else {
            // A size of zero or less avoids dividing by zero and reports the start of the range.
            progress = rangeStart;
        }

        // Report at most once per 100 ms, and always once the download is complete
        if (currentTime - lastReportTime.get() >= 100L || downloadedSize >= packInfo.getSize()) {
            lastReportTime.set(currentTime);
            // Clamping keeps the value inside the range even if more bytes arrive than the
            // reported size, e.g. 1200 of 1000 gives 68, which is clamped to 60.
            Integer clamped = DistinctIdReset.coerceIn(progress, rangeStart, rangeEnd);
            callback.invoke(clamped);
        }
        return EmptyItem.INSTANCE;
    }
}
