/*
 * Process-wide singleton that drives periodic report uploads. start creates a single-thread
 * scheduler and schedules a fixed-rate tick (TimerRunnable type 0) at the L5 interval from
 * DataCodec. Each tick calls upload2, which submits an upload task (type 1) to a separate executor
 * unless the last one is still running. schedule computes the first delay from the last tick time;
 * in multi-process mode that time can be read back from the shared "tick" file, so processes keep
 * close to one cadence. stop cancels the tick, shuts both executors down and calls the
 * StopListener once for each running period.
 */
package com.qihoo.sdk.report.timer;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.sdk.report.QHConfig;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.common.AppLifecycleRegistrar;
import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.FileUtil;
import com.qihoo.sdk.report.common.ReportConfig;
import com.qihoo.sdk.report.executor.WatcherHandlerManager;

import welsarel.UploadTimerLifecycleCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class UploadTimer {
	private static UploadTimer instance;


	/**
	 * Synchronized lazy creation; only the context of the first call is used, and the constructor
	 * keeps its application context.
	 */
	public static synchronized UploadTimer getInstance(Context paramContext) {
		if (instance == null) {
			instance = new UploadTimer(paramContext);
		}
		return instance;
	}

	/**
	 * In seconds; the constructor replaces this default with the value from ReportConfig.
	 */
	private long tickThresholdSeconds = 30;

	private long startLimit = 0L;
	/**
	 * Current tick period in seconds, set by schedule; zero or less means no periodic tick is
	 * scheduled.
	 */
	long interval;
	private final int maxRetries = 3;
	/**
	 * Incremented by the upload loop in TimerRunnable, which stops extra rounds once it reaches 3.
	 */
	public int retryCount = 0;
	final Context app;
	public StopListener listener;

	private ScheduledExecutorService scheduler;

	private ExecutorService uploadExecutor;

	private ScheduledFuture tickFuture;
	private Future<?> uploadFuture;
	public long uploadCount = 0L;
	/**
	 * Starts true so the first start call proceeds; it also guards the listener call in stop.
	 */
	private boolean stopped = true;
	/**
	 * Lets the first upload round after construction run even when DataCodec.isUploadAllowed is
	 * false; TimerRunnable clears it after that round.
	 */
	boolean firstUploadPending = true;

	/**
	 * Milliseconds since the epoch; written by TimerRunnable on each upload and by
	 * loadLastTickTime when it reads the file.
	 */
	long lastTickTime;

	private UploadTimer(Context paramContext) {


		this.app = paramContext.getApplicationContext();
		AppLifecycleRegistrar.register(this.app, new UploadTimerLifecycleCallback(this));
		tickThresholdSeconds = ReportConfig.getTickThreshold(paramContext);
	}



	// In multi-process mode another process may have ticked more recently, so the stored tick time is read back.
	private long loadLastTickTime(long paramLong) {
		if (!QHConfig.isMultiProcessMode()) {
			return lastTickTime;
		}
		// Example: with a 60 s interval and a last tick 50 s ago, l1 is 50 and l2 is 10; with a 30
		// s threshold, 10 <= 30, so the file is read. With a last tick 5 s ago, l2 is 55 and the
		// value in memory is kept.
		long l1 = Math.abs(System.currentTimeMillis() - lastTickTime) / 1000L;
		long l2 = 0L;
		if (paramLong > l1) {
			l2 = paramLong - l1;
		}
		if (l2 <= tickThresholdSeconds) {
			try {

				String str = FileUtil.readText(
						ReportConfig.getDataFile(this.app, "tick"));

				DataCodec.log("Timer", "get lastTickTime:" + str);
				if (!TextUtils.isEmpty(str)) {
					// A value that does not parse as a number throws into the catch and leaves the
					// previous lastTickTime in place.
					lastTickTime = Long.parseLong(str);
				}
			} catch (Exception localException) {
				DataCodec.logError("Timer", "", localException);
			}
		}
		return lastTickTime;
	}

	public final void stop() {
		if ((this.tickFuture != null) && (!this.tickFuture.isCancelled())) {
			// cancel(true) interrupts a tick that is running, unlike schedule, which lets it
			// finish.
			this.tickFuture.cancel(true);
		}
		if ((this.scheduler != null) && (!this.scheduler.isShutdown())) {
			this.scheduler.shutdown();
		}
		if ((this.uploadExecutor != null) && (!this.uploadExecutor.isShutdown())) {
			this.uploadExecutor.shutdown();
		}
		// The listener fires only on a transition from running to stopped, so repeated stop calls
		// notify it once.
		if ((this.listener != null) && (!this.stopped)) {
			this.listener.onStop();
		}
		this.stopped = true;
		DataCodec.log("Timer", "stoped 定时器");
	}

	public final void schedule(long paramLong) {
		DataCodec.log("Timer", "上报间隔已由" + this.interval + "变更为：" + paramLong + "秒");

		this.interval = paramLong;
		if ((this.tickFuture != null) && (!this.tickFuture.isCancelled())) {
			// cancel(false) does not interrupt a tick in progress; this matters because
			// TimerRunnable calls schedule from inside a tick.
			this.tickFuture.cancel(false);
		}
		if (paramLong > 0L) {
			long time = System.currentTimeMillis();
			long lastTime = loadLastTickTime(paramLong);
			long secondSpan = Math.abs(time - lastTime) / 1000L;

			// Example: with a 60 s interval and a last tick 45 s ago, the first run comes in 15 s;
			// with a last tick 90 s ago, it runs at once.
			long firstTime = paramLong > secondSpan ? paramLong - secondSpan : 0L;

			DataCodec.log("Timer", "ConnectionTimer interval:" + paramLong + ",FirstTime:" + firstTime + ",span:" + secondSpan + ",last:" + lastTime);

			// Uses the scheduler that start creates, so a positive interval requires start to have
			// run first.
			this.tickFuture = this.scheduler.scheduleAtFixedRate(new TimerRunnable(this, 0), firstTime, paramLong, TimeUnit.SECONDS);
		} else {
			// A non-positive interval shuts down both executors but leaves stopped and the
			// listener untouched.
			if (this.scheduler != null) {
				this.scheduler.shutdown();
			}
			if (this.uploadExecutor != null) {
				this.uploadExecutor.shutdown();
			}
		}
	}

	public final synchronized void upload2() {
		DataCodec.log("Timer", "call method upload()");

		// Counts every call, including those skipped because an upload is running; start resets it
		// to zero.
		this.uploadCount += 1L;
		// At most one upload task is in flight at a time; a call made during an upload is dropped,
		// not queued.
		if ((this.uploadFuture != null) && (!this.uploadFuture.isDone())) {
			DataCodec.log("Timer", "now is uploading data");
		} else {
			// Recreates the executor after stop or schedule has shut it down.
			if ((this.uploadExecutor == null) || (this.uploadExecutor.isShutdown())) {
				WatcherHandlerManager.getInstance(this.app);
				this.uploadExecutor = WatcherHandlerManager.wrapExecutor(DataCodec.createExecutor());
			}
			this.uploadFuture = this.uploadExecutor.submit(new TimerRunnable(this, 1));
		}
	}

	public final synchronized void start(long paramLong) {
		DataCodec.log("Timer", "start 定时器 times: " + paramLong);
		// Calling start while the timer is running does nothing, so the interval passed in is
		// ignored.
		if (!this.stopped) {
			return;
		}
		this.stopped = false;
		this.uploadCount = 0L;
		if (!QHConfig.isMultiProcessMode()) {
			this.startLimit = paramLong;
		} else {
			this.startLimit = 1L;
		}

		// The scheduler is rebuilt here because a shut-down executor cannot accept new tasks.
		if ((this.scheduler == null) || (this.scheduler.isShutdown())) {
			WatcherHandlerManager.getInstance(this.app);
			this.scheduler = WatcherHandlerManager.wrapScheduledExecutor(
					Executors.newSingleThreadScheduledExecutor());
		}
		schedule(DataCodec.getUploadInterval(this.app, QHStatAgent.DataUploadLevel.L5));
	}

	/**
	 * Callback told when a running timer is stopped.
	 */
	public static abstract interface StopListener {
		public abstract void onStop();
	}
}
