/*
 * Packs many small deferred jobs into one Runnable type: the kind code fixed at construction picks
 * a branch in run, and source and target carry that branch's two operands, cast to what the branch
 * expects. Instances are posted to a thread, view or executor, and some branches post the same
 * instance again until a condition clears. Kind 26 is a worker that drains a SequentialExecutor
 * queue under that queue's lock, and toString reports kinds 0 and 26 specially.
 */
package welsarel;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.mitevex.attribution.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
	/**
	 * Selects the branch in run and toString; kinds 0 through 28 each have a case, and any other
	 * value falls to the swipe-drag branch.
	 */
	public final int kind;

	/**
	 * Not final because kinds 20 and 26 overwrite it with the task being executed, which toString
	 * for kind 26 reads.
	 */
	public Object target;
	public final Object source;

	/**
	 * Argument order matters: this constructor takes target before source, while the four-argument
	 * one takes source first.
	 */
	public TaskRunnable(int kind, Object target, Object source) {
		this.kind = kind;
		this.target = target;
		this.source = source;
	}

	/**
	 * The boolean only distinguishes this overload; its value is ignored.
	 */
	public TaskRunnable(int kind, Object source, Object target, boolean unused) {
		this.kind = kind;
		this.source = source;
		this.target = target;
	}

	public TaskRunnable(ViewRectHelper rectHelper, View view, Rect rect) {
		this(12, rect, view, false);
	}

	public TaskRunnable(RecyclerAdapterHolder adapterHolder, ItemAnimatorHolder itemAnimatorHolder, int unused) {
		this(17, adapterHolder, itemAnimatorHolder, false);
	}

	/**
	 * Kind 26 worker; target starts null and holds the task in progress while draining.
	 */
	public TaskRunnable(SequentialExecutor executor) {
		this(26, executor, null, false);
	}

	public TaskRunnable(SwipeDismissBehavior behavior, View view, boolean unused) {
		this(29, behavior, view, false);
	}

	/**
	 * Runs queued tasks until the queue is empty. The first pass, under the queue lock, returns at
	 * once if the executor is already RUNNING (state 4), otherwise counts a run and claims
	 * RUNNING; later passes only poll.
	 */
	public void drainQueue() {
		boolean running = false;
		boolean interrupted = false;
		try {
			while (true) {
				ArrayDeque queue = ((SequentialExecutor) this.source).queue;
				synchronized (queue) {
					if (!running) {
						SequentialExecutor executor = (SequentialExecutor) this.source;
						if (executor.state == 4) {
							return;
						}
						executor.runCount += 1L;
						executor.state = 4;
						running = true;
					}
					// Polling and the switch to IDLE (state 1) share one locked section, so the
					// empty check and the state change happen together.
					this.target = (Runnable) ((SequentialExecutor) this.source).queue.poll();
					if (this.target == null) {
						((SequentialExecutor) this.source).state = 1;
						return;
					}
				}
				// Clears the interrupt flag before each task so it does not carry into the next
				// task; any flag seen is restored in the outer finally.
				interrupted |= Thread.interrupted();
				try {
					((Runnable) this.target).run();
				} catch (RuntimeException e) {
					SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) this.target), e);
				} finally {
					// Cleared so toString stops reporting a finished task as running.
					this.target = null;
				}
			}
		} finally {
			// Restores an interrupt that was cleared while running tasks
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				// Kind 0: an ExecutionException is unwrapped to its cause before onFailure, any
				// other throwable is passed as is, and onSuccess runs only when getResult returns
				// normally.
				ResultCallback resultCallback = (ResultCallback) this.source;
				TaskResult taskResult = (TaskResult) this.target;
				Object result;
				try {
					result = AdvertisingIdHolder.getResult(taskResult);
				} catch (ExecutionException e) {
					resultCallback.onFailure(e.getCause());
					return;
				} catch (Throwable e) {
					resultCallback.onFailure(e);
					return;
				}
				resultCallback.onSuccess(result);
				return;
			case 8:
				// Kind 8: under lock b, when c is set d receives a new RetryResult through h,
				// otherwise the target result through j.
				synchronized (((ConstraintTrackingWorker) this.source).b) {
					if (((ConstraintTrackingWorker) this.source).c) {
						((ConstraintTrackingWorker) this.source).d.h(new RetryResult());
					} else {
						((ConstraintTrackingWorker) this.source).d.j((TaskResult) this.target);
					}
				}
				return;
			case 9:
				DeviceMonitor.handleEvent((DeviceMonitor) this.source, (NetworkEvent) this.target);
				return;
			case 11:
				// Kind 11 adds the session id as "_si" inside "properties" only when the id is
				// non-empty and properties is valid, then reparses the json into a one-element
				// array; a parse failure leaves the array empty and the branch returns without
				// uploading.
				EventUploadClient analyticsClient2 = (EventUploadClient) this.source;
				EventInfo eventInfo = (EventInfo) this.target;
				analyticsClient2.getClass();
				try {
					JSONObject jSONObject = new JSONObject(eventInfo.json);
					String sessionId = EventUploadClient.getSessionId(jSONObject);
					JSONObject optJSONObject = jSONObject.optJSONObject("properties");
					if (Checks.isNotEmpty(sessionId) && Checks.isValidObject(optJSONObject)) {
						optJSONObject.put("_si", sessionId);
					}
					eventInfo.json = jSONObject.toString();
				} catch (JSONException e) {
					TrackingSdk.holder.getLogger().logError(e);
				}
				JSONArray jSONArray = new JSONArray();
				try {
					JSONObject jSONObject2 = new JSONObject(eventInfo.json);
					jSONArray.put(jSONObject2);
				} catch (JSONException e) {
					TrackingSdk.holder.getLogger().logError(e);
				}
				AnalyticsHolder analyticsHolder = TrackingSdk.holder;
				analyticsHolder.getLogger().getClass();
				if (jSONArray.length() <= 0) {
					analyticsHolder.getLogger().getClass();
					return;
				}
				String apiKey = BuildConfig.getApiKey();
				int timeoutSeconds = analyticsHolder.getConfig().timeoutSeconds;
				UploadRequest uploadRequest = UploadRequest.create();
				uploadRequest.apiKey = apiKey;
				// The configured timeout is in seconds: 30 becomes 30000 ms, while 0 or a negative
				// value falls back to 60000 ms.
				if (timeoutSeconds > 0) {
					timeoutSeconds *= 1000;
				} else {
					timeoutSeconds = 60000;
				}
				uploadRequest.setTimeout(timeoutSeconds);
				// Newlines are removed from the serialized array before it becomes the payload.
				uploadRequest.setPayload(jSONArray.toString().replaceAll("\n", ""));
				ForwardNotifier instance = ForwardNotifier.getInstance();
				UploadCallback uploadCallback = new UploadCallback();
				instance.getClass();
				ForwardNotifier.upload(uploadRequest, uploadCallback);
				return;
			case 12:
				View view = (View) this.target;
				ViewRectHelper.computeRect((Rect) this.source, view);
				return;
			case 13:
				// Kind 13 logs the work id, then schedules it as a one-element array.
				WorkLog.get().log(WorkScheduler.TAG, HashUtil.concat("Scheduling work ", ((PendingWork) this.target).id));
				((WorkScheduler) this.source).scheduler.schedule(new PendingWork[]{(PendingWork) this.target});
				return;
			case 14:
				// Kind 14 copies the popup's current visibility to the suggestion view and records
				// it as lastPopupShowing.
				boolean popupShowing = ((AutoCompleteTextView) this.target).isPopupShowing();
				SuggestionPresenter suggestionPresenter = (SuggestionPresenter) this.source;
				((SuggestionView) suggestionPresenter.view).setPopupShowing(popupShowing);
				((SuggestionView) suggestionPresenter.view).lastPopupShowing = popupShowing;
				return;
			case 18:
				// Kind 18 resumes the intercepted continuation with the source exception as a
				// failure result.
				KotlinIntrinsics.intercept((Continuation) this.target).resumeWith(ResultUtils.failure((Exception) this.source));
				return;
			case 19:
				// Kind 19 runs the target, swallows any Exception, and releases the executor task
				// in finally on every path.
				ExecutorTask executorTask = (ExecutorTask) this.source;
				try {
					((Runnable) this.target).run();
					return;
				} catch (Exception unused) {
					return;
				} finally {
					ExecutorTask.release(executorTask);
				}
			case 20:
				// Kind 20 runs tasks in a loop, logging each failure, and polls the worker for the
				// next one until it gets null. Once runCount reaches 16, tryExecute is asked after
				// each fetch; when it returns true the loop stops and dispatchOrThrow receives
				// this runnable with the next task already in target. A throw from tryExecute is
				// wrapped in DispatchFailure.
				ExecutorWorker executorWorker = (ExecutorWorker) this.source;
				ExecutorService2 executorService2 = executorWorker.executor;
				int runCount = 0;
				while (true) {
					try {
						((Runnable) this.target).run();
					} catch (Throwable e) {
						AppLogger.logError(ErrorHandlerScope.DEFAULT, e);
					}
					Runnable next = executorWorker.poll();
					if (next == null) {
						return;
					}
					this.target = next;
					runCount++;
					// Example: after task 1 runs, task 2 is polled and runCount becomes 1; the
					// first check comes when the 17th task is polled (runCount 16) and repeats on
					// every later fetch while tryExecute returns false.
					if (runCount >= 16) {
						boolean dispatchNeeded;
						try {
							dispatchNeeded = executorService2.tryExecute(executorWorker);
						} catch (Throwable e) {
							throw new DispatchFailure(e, executorService2, executorWorker);
						}
						if (dispatchNeeded) {
							break;
						}
					}
				}
				SupportUtils.dispatchOrThrow(executorService2, executorWorker, this);
				return;
			case 25:
				// Kind 25: transport 1 (Wi-Fi) reports 9; transport 0 (cellular) maps the
				// TelephonyManager network type, such as 13 (LTE) to 4, 20 (NR) to 5 and 18
				// (IWLAN) to 6, with other known types giving 2 or 3 and unknown codes giving -1.
				// Other transports report nothing, and any exception ends the branch without a
				// report.
				NetworkCapabilities networkCapabilities = (NetworkCapabilities) this.target;
				try {
					if (networkCapabilities.hasTransport(1)) {
						NetworkReporter.report(9);
					} else if (networkCapabilities.hasTransport(0)) {
						Application app = TrackingSdk.holder.app;
						int networkClass;
						switch (((TelephonyManager) app.getSystemService("phone")).getNetworkType()) {
							case 0:
								networkClass = 1;
								break;
							case 1:
							case 2:
							case 4:
							case 7:
							case 11:
							case 16:
								networkClass = 2;
								break;
							case 3:
							case 5:
							case 6:
							case 8:
							case 9:
							case 10:
							case 12:
							case 14:
							case 15:
							case 17:
								networkClass = 3;
								break;
							case 13:
								networkClass = 4;
								break;
							case 20:
								networkClass = 5;
								break;
							case 18:
								networkClass = 6;
								break;
							default:
								networkClass = -1;
								break;
						}
						NetworkReporter.report(networkClass);
					}
					return;
				} catch (Exception e) {
					PlainLogger logger = TrackingSdk.holder.getLogger();
					e.toString();
					logger.getClass();
					return;
				}
			case 26:
				// Kind 26: an Error resets the state to IDLE under the queue lock before
				// propagating, so a later drain is not turned away by a RUNNING state that was
				// left behind.
				try {
					drainQueue();
					return;
				} catch (Error e) {
					synchronized (((SequentialExecutor) this.source).queue) {
						((SequentialExecutor) this.source).state = 1;
						throw e;
					}
				}
			case 27:
				// Kind 27 runs source and completes the handle in finally, even when the run
				// throws.
				CompletionHandle completionHandle = (CompletionHandle) this.target;
				try {
					((Runnable) this.source).run();
					return;
				} finally {
					completionHandle.complete();
				}
			case 28:
				// Kind 28 removes the target record from both lists, b and c, of the controller.
				androidx.fragment.app.e_2 controller = (androidx.fragment.app.e_2) this.source;
				ArrayList arrayList = controller.b;
				androidx.fragment.app.u record = (androidx.fragment.app.u) this.target;
				arrayList.remove(record);
				controller.c.remove(record);
				return;
			default:
				// Kind 29 and any unlisted kind: while the swipe state reports dragging, the
				// runnable posts itself again on the target view's next animation frame; otherwise
				// it stops.
				SwipeBehaviorState state = ((SwipeDismissBehavior) this.source).a;
				if ((state != null) && state.isDragging()) {
					View swipeView = (View) this.target;
					WeakHashMap viewTags = ViewSupport.tags;
					swipeView.postOnAnimation(this);
					return;
				}
				return;
			case 1:
				// Kind 1 notifies the dialog listener, then, only if the view has a window token,
				// stores the view state as pending, either directly when it is ready or after
				// animate(0, 0, false, false) when it has an animator; pendingTask is cleared on
				// every path.
				ViewState viewState = (ViewState) this.target;
				ViewHolderState viewHolderState = (ViewHolderState) this.source;
				DialogState dialogState = viewHolderState.dialogState;
				if (dialogState != null) {
					DialogListener dialogListener = dialogState.dialogListener;
					if (dialogListener != null) {
						dialogListener.onDismiss(dialogState);
					}
				}
				View globalVisibleView = (View) viewHolderState.view;
				if (globalVisibleView != null && globalVisibleView.getWindowToken() != null) {
					if (!viewState.isReady()) {
						if (viewState.animator != null) {
							viewState.animate(0, 0, false, false);
							viewHolderState.pendingState = viewState;
						}
					} else {
						viewHolderState.pendingState = viewState;
					}
				}
				viewHolderState.pendingTask = null;
				return;
			case 2:
				((ActivityCallbacks) this.target).token = this.source;
				return;
			case 3:
				((Application) this.target).unregisterActivityLifecycleCallbacks((ActivityCallbacks) this.source);
				return;
			case 4:
				// Kind 4 invokes the stop method reflectively with three arguments, or the
				// two-argument fallback when the primary is null. A RuntimeException of exactly
				// that class whose message starts with "Unable to stop" is rethrown; other
				// RuntimeExceptions are dropped and other throwables are only logged.
				Object activityToken = this.source;
				Object activityThread = this.target;
				try {
					Method method = ActivityRecreator.stopMethod;
					if (method != null) {
						method.invoke(activityThread, activityToken, Boolean.FALSE, "AppCompat recreation");
					} else {
						ActivityRecreator.stopMethodFallback.invoke(activityThread, activityToken, Boolean.FALSE);
					}
				} catch (RuntimeException e) {
					if ((e.getClass() == RuntimeException.class) && (e.getMessage() != null) && e.getMessage().startsWith("Unable to stop")) {
						throw e;
					}
				} catch (Throwable e) {
					Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
				}
				return;
			case 5:
				EventDbManager eventDbManager = (EventDbManager) this.target;
				Typeface typeface = (Typeface) this.source;
				// Kind 5 applies the source typeface only when a delegate is present.
				AnimatorBase animatorBase = (AnimatorBase) eventDbManager.delegate;
				if (animatorBase != null) {
					animatorBase.setTypeface(typeface);
					return;
				}
				return;
			case 6:
				((EditText) this.target).removeTextChangedListener(((TextWatcherHolder) ((ListenerHolder) this.source).value).textWatcher);
				((TextWatcherHolder) ((ListenerHolder) this.source).value).setWatching(true);
				return;
			case 7:
				// Kind 7 gives each item the source constraint value and calls its onStateChanged
				// with its key; an empty list does nothing.
				ArrayList arrayList2 = (ArrayList) this.target;
				int index = 0;
				int size = arrayList2.size();
				while (index < size) {
					Object item = arrayList2.get(index);
					((ConstraintWorkItem) item).state = ((ConstraintState) this.source).value;
					((ConstraintWorkItem) item).onStateChanged(((ConstraintWorkItem) item).key, ((ConstraintWorkItem) item).state);
					index++;
				}
				return;
			case 10:
				// Kind 10 sets a three-line error: the invalid-format message, the expected
				// pattern taken from target, and an example date formatted from the current UTC
				// time; it then calls watcher.a().
				Object[] formatArgs = new Object[1];
				com.google.android.material.datepicker.g_2 watcher = (com.google.android.material.datepicker.g_2) this.source;
				TextInputLayout textInputLayout = watcher.a;
				DateFormat dateFormat = watcher.b;
				Context context = textInputLayout.getContext();
				String string = context.getString(R.string.mtrl_picker_invalid_format);
				String format = String.format(context.getString(R.string.mtrl_picker_invalid_format_use), (String) this.target);
				String string2 = context.getString(R.string.mtrl_picker_invalid_format_example);
				formatArgs[0] = dateFormat.format(new Date(Calendars.getUtcCalendar().getTimeInMillis()));
				String format2 = String.format(string2, formatArgs);
				textInputLayout.setError(string + "\n" + format + "\n" + format2);
				watcher.a();
				return;
			// Kind 15 detaches the suggestion view's text watcher from the target field.
			case 15:
				((AutoCompleteTextView) this.target).removeTextChangedListener(((SuggestionView) ((ListenerHolder) this.source).value).textWatcher);
				return;
			// Kind 16 reports a load failure to the listener with error code -1.
			case 16:
				((AdListener) this.target).onError((Ad) this.source, new AdError(-1, "Can't load Audience Network Dex. Please, check that audience_network folder is inside of assets folder."));
				return;
			case 17:
				// Kind 17 acts only if the recycler exists, flag r is set, the holder is not
				// cancelled and the view holder still has an adapter position. It posts itself
				// again while the item animator's f() is true or while any pending item is not
				// detached. Otherwise it removes the item from the adapter, provided the item is
				// not attached and its index is in range.
				ItemAnimatorHolder itemAnimatorHolder = (ItemAnimatorHolder) this.target;
				androidx.recyclerview.widget.l_2 viewHolder = itemAnimatorHolder.viewHolder;
				RecyclerAdapterHolder adapterHolder = (RecyclerAdapterHolder) this.source;
				RecyclerView recyclerView = adapterHolder.recyclerView;
				if (recyclerView != null && recyclerView.r && !itemAnimatorHolder.cancelled && viewHolder.getAbsoluteAdapterPosition() != -1) {
					androidx.recyclerview.widget.f itemAnimator = adapterHolder.recyclerView.getItemAnimator();
					if (itemAnimator == null || !itemAnimator.f()) {
						ArrayList pendingItems = adapterHolder.pendingItems;
						int pendingIndex = 0;
						int size2 = pendingItems.size();
						while (pendingIndex < size2) {
							if (((ItemAnimatorHolder) pendingItems.get(pendingIndex)).detached) {
								pendingIndex++;
							} else {
								adapterHolder.recyclerView.post(this);
								return;
							}
						}
						SwipeCallback helper = adapterHolder.helper;
						helper.getClass();
						if (!SwipeCallback.isAttached(viewHolder)) {
							ItemModel model = helper.model;
							ItemAdapter adapter = (ItemAdapter) model.adapter;
							int position = model.indexOf(viewHolder);
							// The range check skips removal when the model cannot find the holder
							// (index -1) or when the index is out of range for the item list.
							if (position >= 0 && position < adapter.items.size()) {
								adapter.items.remove(position);
								adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
								return;
							}
						}
						return;
					}
					adapterHolder.recyclerView.post(this);
				}
				return;
			// Kind 21 detaches the source's text watcher from the target field.
			case 21:
				((EditText) this.target).removeTextChangedListener(((TextWatcherSource) ((ListenerHolder) this.source).value).textWatcher);
				return;
			// Kind 22 inserts the target list at position 0 of the client.
			case 22:
				((EventUploadClient) ((AdapterHolder) this.source).client).insertAt(0, (ArrayList) this.target);
				return;
			case 23:
				((Consumer2) this.target).accept(this.source);
				return;
			case 24:
				((CallbackHolder) this.source).dispatch((Event) this.target);
				return;
		}
	}

	@Override
	public String toString() {
		// Only kinds 0 and 26 have custom text; every other kind uses the Object default.
		switch (kind) {
			case 0:
				// Kind 0 appends a node holding the callback to the builder's chain, then renders
				// the chain.
				DescriptionBuilder descriptionBuilder = new DescriptionBuilder(TaskRunnable.class.getSimpleName(), 27);
				ResultCallback resultCallback = (ResultCallback) this.source;
				SolarConfig solarConfigObj = new SolarConfig(7, false);
				((SolarConfig) descriptionBuilder.tail).next = solarConfigObj;
				descriptionBuilder.tail = solarConfigObj;
				solarConfigObj.value = resultCallback;
				return descriptionBuilder.toString();
			case 26:
				Runnable runnable = (Runnable) this.target;
				if (runnable != null) {
					// A non-null target means a task is running, so that task is shown instead of
					// the state.
					return "SequentialExecutorWorker{running=" + runnable + "}";
				}
				int state = ((SequentialExecutor) this.source).state;
				// State codes: 1 IDLE, 2 QUEUING, 3 QUEUED, 4 RUNNING; any other value prints
				// "null".
				return "SequentialExecutorWorker{state=" + (state != 1 ? state != 2 ? state != 3 ? state != 4 ? "null" : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE") + "}";
			default:
				return super.toString();
		}
	}
}
