/*
 * Static entry point that looks up device ids on pool threads while the calling thread waits up to
 * a shared timeout. getOAID submits one OaidFetchTask to a single-thread pool and blocks on its
 * Future. getHonorOAID first asks SystemPropertyReader.isHonor, then submits two
 * HonorOaidFetchTask jobs to an unbounded pool; they get one-element result arrays and a latch of
 * count 2, and the arrays are read back after the wait. Both methods wrap the caller's callback in
 * a dispatcher bound to one of the pools. The StrategyProvider is created lazily by getHonorOAID
 * and stays in a static field that getProvider exposes.
 */
package com.qihoo360.ld.sdk.oaid;

import android.content.Context;

import com.qihoo360.ld.sdk.oaid.b.HonorCallbackDispatcher;
import com.qihoo360.ld.sdk.oaid.b.OaidCallbackDispatcher;
import com.qihoo360.ld.sdk.oaid.b.OaidException;
import com.qihoo360.ld.sdk.oaid.c.OaidLog;
import com.qihoo360.ld.sdk.oaid.c.SystemPropertyReader;
import com.qihoo360.ld.sdk.oaid.c.ThreadFactories;
import com.qihoo360.ld.sdk.oaid.provider.StrategyProvider;

import welsarel.HonorOaidFetchTask;
import welsarel.OaidFetchTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class OAIDManager {
    private static String TAG = "OAIDManager";
    /**
     * Used by both fetch methods; setTimeout accepts only positive values, so it stays above zero.
     */
    private static long timeoutMs = 3000L;
    private static StrategyProvider provider;
    /**
     * At most one worker, so tasks queued through the unbounded LinkedBlockingQueue run one after
     * another; an idle worker is released after 60 ms.
     */
    private static final ExecutorService serialExecutor = new ThreadPoolExecutor(0, 1,
            60L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(), new ThreadFactories.NamedThreadFactory());
    /**
     * A SynchronousQueue with no thread limit hands each submit straight to a free or new thread,
     * so the two tasks in getHonorOAID run concurrently.
     */
    private static final ExecutorService parallelExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<>(), new ThreadFactories.NamedThreadFactory());

    public static String getTag() {
        return TAG;
    }

    public static StrategyProvider getProvider() {
        return provider;
    }

    public static void getHonorOAID(Context context, HonorOAIDInfoCallback caller) {
        OaidLog.debug(TAG, "getHonorOAID");
        // Results go through a dispatcher that is given parallelExecutor; when isHonor is false,
        // code 102 is reported through it and the method returns before any task starts.
        HonorOAIDInfoCallback dispatcher = new HonorCallbackDispatcher(caller, parallelExecutor);
        boolean isHonor = SystemPropertyReader.isHonor();
        if (!isHonor) {
            dispatcher.onOAIDGetError(false, 102, new Exception("不是honor设备"));
            return;
        }

        // Count 2 matches the two submits below; await returns once both have counted down or
        // after timeoutMs, whichever comes first.
        CountDownLatch countDownLatch = new CountDownLatch(2);
        try {
            // One-element arrays let the tasks hand values back from another thread; the last
            // constructor argument is 0 for the OAID slots and 1 for the VAID slots.
            boolean[] oaidAsy = {false};
            String[] OAID = {null};
            boolean[] vaidAsy = {false};
            String[] VAID = {null};
            // Created only while still null and never replaced, so the Context from the first call
            // is the one it keeps; getProvider returns null until then.
            if (provider == null) {
                provider = new StrategyProvider(context);
            }
            parallelExecutor.submit(new HonorOaidFetchTask(oaidAsy, countDownLatch, OAID, 0));
            parallelExecutor.submit(new HonorOaidFetchTask(vaidAsy, countDownLatch, VAID, 1));
            // If the wait times out, the slots are reported with whatever they hold at that
            // moment, initially false and null.
            countDownLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
            dispatcher.onOAIDGetComplete(oaidAsy[0], OAID[0], vaidAsy[0], VAID[0]);
        } catch (Exception e) {
            // Exceptions here, such as an interrupted await, reach the caller directly with code
            // 101 rather than through the dispatcher.
            caller.onOAIDGetError(false, 101, e);
        }

    }

    public static void getOAID(Context context, final OAIDInfoCallback caller) {
        OaidCallbackDispatcher dispatcher = new OaidCallbackDispatcher(caller, serialExecutor);
        try {
            // future.get bounds the wait; the task is not cancelled on timeout.
            Future<?> future = serialExecutor.submit(new OaidFetchTask(context, dispatcher));
            future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (ExecutionException | InterruptedException e) {
            caller.onOAIDGetError(false, 101, e);
        } catch (TimeoutException e) {
            OaidLog.debug(TAG, "getOAID timeout e " + e);
            // Timeout is reported as 104 through the dispatcher, while execution and interrupt
            // failures above go straight to the caller as 101.
            dispatcher.onOAIDGetError(false, 104,
                    new OaidException("getOAID timeout"));
        }
    }

    public static void setLogEnable(boolean enable) {
        OaidLog.enabled = enable;
    }

    /**
     * Zero or negative values only log a warning and keep the previous timeout, 3000 ms by
     * default.
     */
    public static void setTimeout(long milliseconds) {
        if (milliseconds > 0) {
            timeoutMs = milliseconds;
        } else {
            OaidLog.warn(TAG, "timeout must > 0");
        }
    }
}
