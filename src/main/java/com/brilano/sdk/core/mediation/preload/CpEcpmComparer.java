/*
 * Compares a slot's ad response against preloaded ad info and hands the resulting compared result
 * once to registered listeners. startCpEcpmCompare first checks that the slot's preload request
 * enables the feature. If it does not, or anything throws, an empty result is dispatched. When a
 * callback register exists but its ad info is not yet valid, a callback is registered and a
 * countdown started, and the result is built later with the elapsed wait and the timeout flag.
 * Otherwise the result is built at once with zero cost. The stored result, the lock-guarded
 * listener list and the one-shot dispatched flag are shared by both paths.
 */
package com.brilano.sdk.core.mediation.preload;

import android.os.SystemClock;

import com.brilano.sdk.core.mediation.preload.AdSlotWrapper;
import com.brilano.sdk.core.common.ad.AdResponse;
import com.brilano.sdk.core.common.util.PriceUtil;
import com.brilano.sdk.core.mg.api.MgAdInfo;
import com.brilano.sdk.core.mg.api.MgComparedResult;
import com.brilano.sdk.core.mg.api.MgPreLoadAdRequest;
import com.brilano.sdk.core.mg.api.MgPreLoadCallback;
import com.brilano.sdk.core.mg.api.MgPreLoadCallbackRegister;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * CP eCPM 比较器
 */
public class CpEcpmComparer {

    private static final String TAG = "mm";

    /**
     * Set by the first dispatch that finds listeners; later dispatches only update the stored
     * result.
     */
    private final AtomicBoolean dispatched = new AtomicBoolean(false);
    private final Object lock = new Object();
    /**
     * Holds the latest result, including a null passed in, even when no listener was notified.
     */
    private final AtomicReference<MgComparedResult> comparedResult = new AtomicReference<>();
    /**
     * Guarded by lock. It is copied and cleared on dispatch, so each listener added before then is
     * called at most once.
     */
    private final List<ComparedResultListener> listeners = new ArrayList<>(2);

    private void dispatchResult(MgComparedResult result) {
        comparedResult.set(result);
        // Returns before claiming the dispatched flag, so a later dispatch made after listeners
        // are added can still deliver.
        if (listeners.isEmpty()) {
            return;
        }
        // Only one caller wins this flag, so listeners are notified from a single dispatch.
        if (!dispatched.compareAndSet(false, true)) {
            return;
        }
        // A null result stays stored as null, but listeners receive an empty result instead.
        if (result == null) {
            result = MgComparedResult.create();
        }
        List<ComparedResultListener> listeners;
        // The list is copied and cleared under the lock so callbacks run outside it. A listener
        // added after this point is not notified, because dispatched is already true.
        synchronized (lock) {
            listeners = new ArrayList<>(this.listeners);
            this.listeners.clear();
        }
        if (!listeners.isEmpty()) {
            final MgComparedResult finalResult = result;
            for (ComparedResultListener listener : listeners) {
                if (listener != null) {
                    listener.onComparedResult(finalResult);
                }
            }
        }
    }

    private void buildAndDispatch(MgPreLoadAdRequest request, AdResponse response, MgAdInfo mgAdInfo, long startTime, boolean timeout) {
        // A startTime of 0 means no wait happened, so the cost is 0. For example, a start of 1000
        // with now at 1250 gives 250 ms.
        long costTime = startTime > 0 ? SystemClock.elapsedRealtime() - startTime : 0;
        MgComparedResult comparedResult = MgComparedResult.create(response, mgAdInfo, costTime, timeout);
        // Attaches the result to the request before listeners hear about it.
        if (request !=null) {
            request.setMgComparedResult(comparedResult);
        }
        dispatchResult(comparedResult);
    }

    /*
     * 分发预加载结果
     */
    public static void dispatchPreLoadResult(final CpEcpmComparer cpEcpmComparer, MgPreLoadAdRequest request, AdResponse response, MgAdInfo mgAdInfo, long startTime, boolean timeout) {
        // Static entry used by the preload callback to reach the instance.
        cpEcpmComparer.buildAndDispatch(request, response, mgAdInfo, startTime, timeout);
    }

    private static boolean isFinalStatus(int taskStatus) {
        return taskStatus == 0 ||
                taskStatus == 9 ||
                taskStatus == 8 ||
                taskStatus == 5;
    }

    private boolean isOutbid(AdResponse response) {
        MgComparedResult result = getComparedResult();
        if (result != null && result.isMgWin()) {
            double preloadEcpm = result.getMgAdInfo() != null ? result.getMgAdInfo().getUSDEcpm() : 0D;
            if(preloadEcpm > 0 && PriceUtil.getUsdEcpm(response) < preloadEcpm) {
                return true;
            }
        }
        return false;
    }

    private AdResponse pickIfHigher(AdResponse response) {
        MgComparedResult result = getComparedResult();
        double preloadEcpm = result != null && result.getMgAdInfo() != null ? result.getMgAdInfo().getUSDEcpm() : 0D;
        return PriceUtil.getUsdEcpm(response) > preloadEcpm ? response : null;
    }

    private static boolean isCpEcpmEnabled(AdSlotWrapper wrapper, AdResponse response) {
        // Any missing response, wrapper or slot counts as disabled.
        if (response == null || wrapper == null || wrapper.getAdSlot() == null) {
            return false;
        }
        MgPreLoadAdRequest request = wrapper.getAdSlot().getPreLoadInfo();
        return request != null && request.isEnableCpEcpm();
    }

    /**
     * Null until a result has been dispatched, or when a null result was stored.
     */
    public final MgComparedResult getComparedResult() {
        return comparedResult.get();
    }

    /**
     * 开始比较cpEcpm
     * @param wrapper 广告槽位
     * @param response 广告响应
     */
    public final void startCpEcpmCompare(final AdSlotWrapper wrapper, final AdResponse response) {
        try {
            if (!CpEcpmComparer.isCpEcpmEnabled(wrapper, response)) {
                dispatchResult(MgComparedResult.create());
                return;
            }
            MgPreLoadAdRequest request = wrapper.getAdSlot().getPreLoadInfo();

            // 获取预加载eCpm
            MgPreLoadCallbackRegister callbackRegister = request != null ? request.getPreLoadCallbackRegister() : null;
            MgAdInfo mgAdInfo = callbackRegister != null ? callbackRegister.getMgAdInfo() : null;
            // The code waits only when a register exists and its info is invalid. Invalid info
            // with no register is built immediately.
            if (callbackRegister != null && !MgAdInfo.isMgAdInfoValid(mgAdInfo)) {
                final long startTime = SystemClock.elapsedRealtime();
                callbackRegister.registerPreLoadCallback(new MgPreLoadCallback() {
                    @Override
                    public void onMgAdInfo(MgAdInfo mgAdInfo, boolean timeout) {
                        CpEcpmComparer.dispatchPreLoadResult(CpEcpmComparer.this, request, response, mgAdInfo, startTime, timeout);
                    }
                });
                // The callback is registered first, then the countdown runs for the request's
                // cpEcpm timeout.
                callbackRegister.startTimeoutCountDown(request.getCpEcpmTimeout());
            } else {
                //无回调注册器或预加载ecpm已有效，不触发等待
                buildAndDispatch(request, response, mgAdInfo, 0, false);
            }
        } catch (Throwable tr) {
            // On any failure an empty result is still dispatched, so pending listeners get an
            // answer.
            dispatchResult(MgComparedResult.create());
        }
    }

    /**
     * Uses the same lock as the snapshot in dispatchResult.
     */
    public final void addListener(ComparedResultListener listener) {
        synchronized (this.lock) {
            this.listeners.add(listener);
        }
    }
}
