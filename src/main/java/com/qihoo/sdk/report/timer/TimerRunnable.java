/*
 * Runnable that UploadTimer uses in two modes, chosen by the type field. Type 0 is the periodic
 * tick: it re-reads the L5 upload interval, reschedules the timer if that interval changed, then
 * asks the timer to start an upload. Any other type performs the upload on the timer's upload
 * executor. It first takes the cross-process file lock "report", then stores the tick time in
 * memory and in the "tick" data file so other processes can read it back, then uploads in rounds.
 * It reads and writes the timer's package-level fields lastTickTime, firstUploadPending and
 * retryCount.
 */
package com.qihoo.sdk.report.timer;

import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.common.DataCodec;
import com.qihoo.sdk.report.common.FileLock2;
import com.qihoo.sdk.report.common.FileUtil;
import com.qihoo.sdk.report.common.PrefUtil2;
import com.qihoo.sdk.report.common.ReportConfig;
import com.qihoo.sdk.report.network.NetworkInit;
import com.qihoo.sdk.report.persist.ReportFacade;

public final class TimerRunnable
		implements Runnable {
	public final int type;
	public final UploadTimer timer;

	public TimerRunnable(UploadTimer paramUploadTimer, int paramInt1) {
		this.type = paramInt1;
		this.timer = paramUploadTimer;
	}

	@Override
	public final void run() {
		FileLock2 locker;
		switch (this.type) {
		case 0: {
			UploadTimer localUploadTimer = this.timer;
			try {
				// Compared against the timer's interval, which is in seconds, the same unit
				// schedule receives.
				long l = DataCodec.getUploadInterval(localUploadTimer.app, QHStatAgent.DataUploadLevel.L5);

				DataCodec.log("Timer", "当前网络上报间隔为:" + localUploadTimer.interval + ",应为:" + l);

				// schedule cancels the current periodic future with cancel(false), so this tick
				// still runs to completion before the new schedule takes over.
				if (l != localUploadTimer.interval) {
					localUploadTimer.schedule(l);
				}
			} catch (Exception e) {
				DataCodec.logError("Timer", "", e);
			}
			DataCodec.log("Timer", "tick 触发上报");

			// upload2 submits a type-1 runnable, or does nothing when the previous upload is still
			// running.
			localUploadTimer.upload2();
			break;
		}
		default:
			UploadTimer localUploadTimer = this.timer;
			// If ReportFacade.shouldUpload returns true, this branch stops the whole timer and
			// does not upload.
			if (ReportFacade.shouldUpload(localUploadTimer.app)) {
				localUploadTimer.stop();
			} else {
				locker = null;
				try {
					DataCodec.log("Timer", "try upload data");
					locker = FileLock2.create(localUploadTimer.app, "report");
					// tryLock does not block: when another holder has the lock, this round is
					// skipped and the timer retries on a later tick.
					if (!locker.tryLock()) {
						DataCodec.log("Timer", "locked");
					} else {
						DataCodec.log("Timer", "upload");

						// The tick time is saved before uploading, so a failed upload still counts
						// as a tick when schedule computes its next delay.
						localUploadTimer.lastTickTime = System.currentTimeMillis();
						DataCodec.log("Timer", "update lastTickTime:" + localUploadTimer.lastTickTime);

						FileUtil
								.writeText(ReportConfig.getDataFile(
										localUploadTimer.app, "tick"),

										String.valueOf(localUploadTimer.lastTickTime));

						try {
							// firstUploadPending lets the first attempt run even when
							// isUploadAllowed is false; the finally below clears it after that
							// attempt, whatever its outcome.
							if (DataCodec
									.isUploadAllowed(localUploadTimer.app) ||
									(localUploadTimer.firstUploadPending)) {
								// keep uploading while data is pending, with at most three extra rounds in total
								while (true) {

									PrefUtil2.prepareUpload(localUploadTimer.app);

									// Creates the sender on first use if ReportFacade has not been
									// initialised yet.
									if (ReportFacade.sender == null) {
										ReportFacade.init(localUploadTimer.app);
									}
									NetworkInit.upload(localUploadTimer.app, ReportFacade.sender);
									NetworkInit.sendPending();
									// Example with retryCount starting at 0 and data always left:
									// rounds run at 0, 1, 2 and 3, and the check after the fourth
									// round breaks out, so four rounds run in all.
									if ((localUploadTimer.retryCount >= 3) || !PrefUtil2.hasMoreData(localUploadTimer.app)
											|| !DataCodec.isUploadAllowed(localUploadTimer.app)) {
										break;
									}
									localUploadTimer.retryCount++;
								}
							}
						} catch (Throwable t) {
							DataCodec.logError("Timer", "", t);
						} finally {
							localUploadTimer.firstUploadPending = false;
						}
					}
				} catch (Throwable localThrowable2) {

					DataCodec.logError("Timer", "", localThrowable2);
				} finally {
					// Releases and closes the lock on every path; failures while releasing are
					// swallowed so they cannot escape run.
					if (locker != null) {
						try {
							locker.unlock();
							locker.close();
						} catch (Exception localException) {
						}
					}
				}
			}
			break;
		}
	}
}
