/*
 * Coordinates a plugin runtime from the host side. Per user it keeps a process-stub manager, a
 * task-stack manager and a receiver manager, and it hands out stub activity, service and provider
 * slots for plugin components. The binder-facing overrides either act on those managers directly
 * or post a Message to CoreHandler on the main looper; each handler case calls a static dispatch
 * method that forwards to a private handler. Stub selection first stops plugin processes when few
 * unused stubs remain, and it runs while holding the lock monitor. Remote launch callbacks in
 * activityCallbacks hear about process and activity lifecycle events. init must run before
 * activity launches, because it loads the window attribute ids that selectProxyActivity reads.
 */
package welsarel;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.Binder;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreService extends ActivityManagerBridge
{
	/**
	 * getTag returns this same tag, so the anonymous kill threads and CoreHandler log under it as
	 * well.
	 */
	private static final String   TAG = "IIlIIli1Il";
	/**
	 * Holds one ProcessStubManager per user id. Methods that iterate it copy its entries, values
	 * or keys while holding its monitor, so the remote stop calls that follow run without that
	 * monitor held.
	 */
	private final HashMap<Integer, ProcessStubManager>  processManagers     = new HashMap<>();
	/**
	 * Holds one TaskStackManager per user id, built on that user's ProcessStubManager.
	 * findTaskKeyByTaskId scans it to map a system task id back to a user, and getTaskSummaries
	 * reads it without creating a missing entry.
	 */
	private final HashMap<Integer, TaskStackManager>    activityManagers    = new HashMap<>();
	/**
	 * Holds one ReceiverManager per user id. broadcastIntent with session -1 sends to each entry
	 * present at that moment, so a user gets such broadcasts only after its manager has been
	 * created.
	 */
	private final HashMap<Integer, ReceiverManager>     receiverManagers    = new HashMap<>();
	// activity callbacks per user, keyed by activity or component name
	private final HashMap<Integer, Map<String, IBinder>> activityCallbacks  = new HashMap<>();
	// pending activity launches per user
	private final HashMap<Integer, List<LaunchRecord>>       launchRecords = new HashMap<>();
	/**
	 * Bound to the main looper by the CoreHandler constructor. Every posted request, activity
	 * launches included, therefore runs on the main thread in the order it was sent.
	 */
	private final Handler        handler                 = new CoreHandler();
	/**
	 * Serves only as a monitor object. The three selectStub… methods and selectProxyActivity count
	 * unused stubs, free more and acquire one inside synchronized(lock), so these steps happen as
	 * one unit relative to any other stub selection.
	 */
	private final AtomicBoolean  lock                    = new AtomicBoolean(false);
	/**
	 * Sorts running-process info by ascending importance value. For example, importances 100 and
	 * 200 compare as -1, 200 and 100 as 1, and equal values as 0.
	 */
	private final static Comparator<ActivityManager.RunningAppProcessInfo> PROCESS_IMPORTANCE_COMPARATOR = new Comparator()
	{
		@Override
		public int compare(Object o1, Object o2)
		{
			// The raw Comparator receives Object, so both arguments are cast before the numeric
			// comparison.
			return compareImportance((ActivityManager.RunningAppProcessInfo)o1, (ActivityManager.RunningAppProcessInfo)o2);
		}

		public int compareImportance(ActivityManager.RunningAppProcessInfo importance, ActivityManager.RunningAppProcessInfo importance2)
		{
			int int1 = importance.importance;
			int int2 = importance2.importance;
			return int1 == int2 ? 0 : int1 > int2 ? 1 : -1;
		}
	};
	/**
	 * Created by the first schedulePerformanceGuard call and reused after that; its single thread
	 * runs each GuardPerformanceTask.
	 */
	private                      Timer               timer = null;
	/**
	 * These ids are filled by loadWindowAttributes. Until init runs they stay null and 0.
	 * selectProxyActivity passes windowAttrs to ThemeHelper.resolveStyle and reads the three flags
	 * from the resolved style by these ids.
	 */
	private       int[] windowAttrs;
	private       int   windowTranslucentAttr;
	private       int   windowFloatingAttr;
	private       int   windowShowWallpaperAttr;

	public CoreService(Context context) {
		super(context);
	}

	/**
	 * CoreHandler calls this for MSG_KILLPROCESSLIST. msg.obj must hold a List of
	 * ProcessStubManager.ProcessRecord, as posted by killProcessesExcluding and killAppProcesses.
	 */
	public static void dispatchKillMessage(CoreService instance, Message msg) {
		instance.killProcessList(msg);
	}

	private void handleUnusedMessage(final Message msg) {
	}

	/**
	 * Calls stop() on the IActivityService of each listed process that has a client binder;
	 * records without a binder are skipped.
	 */
	private void killProcessList(final Message msg) {
		final List<ProcessStubManager.ProcessRecord> pInfos = (List<ProcessStubManager.ProcessRecord>)msg.obj;
		// The remote stop calls run on a new thread because this method is reached from the main
		// looper, and a binder call blocks its thread until the other process answers.
		new Thread()
		{
			@Override
			public void run() {
				for (int i = 0; i < pInfos.size(); i++) {
					IBinder binder = pInfos.get(i).getBinder();
					if (binder != null) {
						IActivityService activitService = IActivityService.Stub.asInterface(binder);
						EngineLogger.info(getTag(), "start kill process pItem.pid:" + ((ProcessStubManager.ProcessRecord)pInfos.get(i)).getPid() + "  pItem.pkg:" + ((ProcessStubManager.ProcessRecord)pInfos.get(i)).processName);
						// A RemoteException from one process is printed and the loop moves on to
						// the next record.
						try {
							activitService.stop();
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
	}

	/**
	 * Each get… method creates its per-user manager lazily. Only the process manager map is
	 * synchronized.
	 */
	private @androidx.annotation.NonNull NotificationRecordManager getProviderManager(int userId) {
		// The per-user NotificationRecordManager comes from mPluginManager; this class keeps no
		// map of its own for it.
		return mPluginManager.getNotificationRecordManager(userId);
	}

	private void noopInit() {
	}

	/**
	 * The ReceiverManager is built with the host context, the plugin manager and this service as
	 * its coordinator, and it is reused for later calls with the same user id.
	 */
	private @androidx.annotation.NonNull ReceiverManager getReceiverManager(int userId) {
		ReceiverManager receiverManager = receiverManagers.get(userId);
		if (receiverManager == null) {
			receiverManager = new ReceiverManager(mHostContext, this.mPluginManager, this, userId);
			receiverManagers.put(userId, receiverManager);
		}
		return receiverManager;
	}

	/**
	 * Schedules GuardPerformanceTask with a first delay of 60 * 1000 = 60000 ms (one minute) and a
	 * period of 3 * 60 * 60 * 1000 = 10800000 ms (three hours). Each call adds one more repeating
	 * task to the same timer.
	 */
	private void schedulePerformanceGuard() {
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new GuardPerformanceTask(), 60 * 1000, 3 * 60 * 60 * 1000);
	}

	/**
	 * Building a TaskStackManager needs the same user's ProcessStubManager, so this may create
	 * that entry in processManagers as a side effect.
	 */
	private @androidx.annotation.NonNull TaskStackManager getActivityManager(int userId) {
		TaskStackManager activityManager = activityManagers.get(userId);
		if (activityManager == null) {
			ProcessStubManager processManager = getProcessManager(userId);
			activityManager = new TaskStackManager(processManager, mHostContext, userId);
			activityManagers.put(userId, activityManager);
		}
		return activityManager;
	}

	/**
	 * Handles MSG_INTENTREQUEST, which setActivityResult posts. It resolves the activity behind
	 * request.token and finds the client process that hosts it. It then reads the forward relation
	 * stored for the token and passes the caller token, the relation's request code, the request's
	 * own code and the intent to that client's bindService. If the activity info or the client
	 * binder is missing, it warns and stops.
	 */
	private void handleActivityResult(Message msg) {
		IntentRequest request = (IntentRequest)msg.obj;
		TaskStackManager activityManager = getActivityManager(request.userId);
		ActivityInfo callingActivityInfo = activityManager.getActivityInfoForToken(request.token);
		if (callingActivityInfo == null) {
			EngineLogger.warn(TAG, "doForResult getCallingActivityInfo is null");
			return;
		}
		ProcessStubManager processManager = getProcessManager(request.userId);
		IBinder client = processManager.getBinderForComponent(callingActivityInfo);
		if (client == null) {
			EngineLogger.warn(TAG, "doForResult client is null");
			return;
		}
		TaskStackManager.ForwardRelation relation = activityManager.getForwardRelation(request.token);
		IActivityService activityService = IActivityService.Stub.asInterface(client);
		try {
			// A failed remote call is only printed; nothing is retried or reported back.
			activityService.bindService(relation.callerToken, relation.requestCode, request.requestCode, request.intent);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * CoreHandler calls this for MSG_RESULT; handleUnusedMessage returns without acting.
	 */
	public static void dispatchResultMessage(CoreService instance, Message msg) {
		instance.handleUnusedMessage(msg);
	}

	/**
	 * This stops the listed processes unless the current foreground task belongs to the user in
	 * arg1. The top task is looked up by task id across all TaskStackManagers, and -1 means none
	 * matched, as does an empty getRunningTasks(1) result.
	 */
	private void killOtherTaskProcesses(final Message msg) {
		// msg.arg1 holds the user id set by killTasksExcluding, and msg.obj holds the process list
		// to stop.
		final List<ProcessStubManager.ProcessRecord> pInfos = (List<ProcessStubManager.ProcessRecord>)msg.obj;
		new Thread()
		{
			@Override
			public void run()//杀其他runningTask
			{
				ActivityManager activityManager = (ActivityManager)AppContextProvider.getContext().getSystemService(Context.ACTIVITY_SERVICE);
				// Only the single top task is requested; its id is mapped back to a user by
				// comparing it with each TaskStackManager's top task id.
				List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
				int id = -1;
				if ((runningTasks != null) && (!runningTasks.isEmpty())) {
					ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
					id = findTaskKeyByTaskId(runningTaskInfo.id);
				}
				// Example: with arg1 = 2 and the top task belonging to user 2, id is 2 and nothing
				// is stopped. If the top task belongs to user 0 or to no user (-1), every listed
				// process with a binder is stopped.
				if (id != msg.arg1) {
					for (int i = 0; i < pInfos.size(); i++) {
						IBinder binder = pInfos.get(i).getBinder();
						if (binder != null) {
							IActivityService activitService = IActivityService.Stub.asInterface(binder);
							EngineLogger.info(getTag(), "start kill process pItem.pid:" + ((ProcessStubManager.ProcessRecord)pInfos.get(i)).getPid() + "  pItem.pkg:" + ((ProcessStubManager.ProcessRecord)pInfos.get(i)).processName);
							try {
								activitService.stop();
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}.start();
	}

	/**
	 * CoreHandler calls this for MSG_ACTIVITYIDLE; it returns without acting.
	 */
	private void handleIdleMessage(Message msg) {
		return;
	}

	public static void dispatchIdleMessage(CoreService instance, Message msg) {
		instance.handleIdleMessage(msg);
	}

	public static void dispatchKillTasksMessage(CoreService instance, Message msg) {
		instance.killOtherTaskProcesses(msg);
	}

    /**
     * Called when an activity appears (onActivityCreated, onActivityAttached), so that
     * recordLaunch will not later report it as failed. Only the first record with the same package
     * and class name is removed; a second pending launch of that component stays. It is
     * synchronized on this, like recordLaunch, which edits the same lists.
     */
    private synchronized void removeLaunchRecord(String className, String packageName, int userId)
    {
		List<LaunchRecord> laucnhRecords = launchRecords.get(userId);
		if (laucnhRecords == null) return;
		for (int i = 0; i < laucnhRecords.size(); i++) {
			LaunchRecord record = (LaunchRecord)laucnhRecords.get(i);
			if ((record.packageName.equals(packageName)) && (record.mName.equals(className))) {
				laucnhRecords.remove(i);
				break;
			}
		}
	}

	/**
	 * When a proxy is needed, the real intent is carried inside PluginProxyActivity2's intent under the
	 * same extra key used for stub launches. 268435456 is FLAG_ACTIVITY_NEW_TASK.
	 */
	private void startProxyActivity(Intent intent)
    {
		// Both branches start from mHostContext, which is not an Activity. That is why the intents
		// need the new-task flag: the proxy intent gets it here, and the stub intent gets it in
		// handleActivityLaunch.
		if (PluginRuntime.needsProxy()) {
			Intent proxyIntent = new Intent(mHostContext, PluginProxyActivity2.class);
            proxyIntent.addFlags(268435456);
			proxyIntent.putExtra("com.morgoo.droidplugin.OldIntent", intent);
			mHostContext.startActivity(proxyIntent);
		} else {
			mHostContext.startActivity(intent);
		}
	}

    /**
     * First removes the user's pending launches that are older than 300000 ms (five minutes),
     * reporting each as start_activity_fail. Then it appends a record for componentName stamped
     * with the same now. A null componentName only purges. Example: launchTime 1000 and now 301001
     * give 301000 - 1000 = 300000, which is not greater than 300000, so the record stays; at now
     * 301002 it is reported and removed.
     */
    private synchronized void recordLaunch(ComponentName componentName, int userId) {
        long now = System.currentTimeMillis();
		List<LaunchRecord> launchRecords = this.launchRecords.get(userId);
		if (launchRecords != null) {
			// The loop runs from the end so that removing a record does not shift the records
			// still to be checked.
			for (int i = launchRecords.size() - 1; i >= 0; i--) {
				LaunchRecord launchRecord = launchRecords.get(i);
				if (now - launchRecord.launchTime > 300000 ) { //5 min
					// launches still pending after five minutes are reported as failed
					AnalyticsProxy.onEvent(AppContextProvider.getContext(), "start_activity_fail", launchRecord.toString(), 1);
					launchRecords.remove(launchRecord);
					EngineLogger.debug(TAG, "report start activity fail:" + launchRecord.toString());
				}
			}
		}
		// A user's list is created only when there is a record to add; a purge alone never creates
		// one.
		if (componentName != null) {
			if (launchRecords == null) {
				launchRecords = new ArrayList<>();
				this.launchRecords.put(userId, launchRecords);
			}
			launchRecords.add(new LaunchRecord(now, componentName, userId));
		}
	}

	/**
	 * CoreHandler calls this for MSG_INTENTREQUEST; msg.obj is an IntentRequest.
	 */
	public static void dispatchIntentRequest(CoreService service, Message message) {
		service.handleActivityResult(message);
	}

	/**
	 * CoreHandler calls this for MSG_ACTIVITYLAUNCH; msg.obj is the ActivityLaunchRequest built by
	 * startPluginActivity.
	 */
	public static void dispatchActivityLaunch(CoreService service, Message message) {
		service.handleActivityLaunch(message);
	}

	/**
	 * Called from init. When the service is ready, it scans the running app processes for those
	 * with this app's uid whose name starts with the host package name followed by ":Plugin", and
	 * logs the pid and name of each. Any exception from the system query is caught and logged.
	 */
	private void killUncontrolledProcesses(boolean mIsServiceReady) {
		if (mIsServiceReady) {
			try {
				ActivityManager activityManager = (ActivityManager)mHostContext.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo> rapis = activityManager.getRunningAppProcesses();
				if (rapis != null) {
					for (ActivityManager.RunningAppProcessInfo rapi : rapis) {
						if (android.os.Process.myUid() == rapi.uid &&
								!TextUtils.isEmpty(rapi.processName) &&
								rapi.processName.startsWith(mHostContext.getPackageName() + ":Plugin")) {
							Log.e("TAG_MAGIC", " CoreService start to kill uncontrolled " + rapi.pid + ", " + rapi.processName);
						}
					}
				}
			}catch (Exception e){
				EngineLogger.error(TAG, ErrorLogger.format("", e));
			}
		}
	}

	/**
	 * Wraps the chosen stub activity info. If the caller token belongs to an activity record that
	 * is finishing, that record's forward token is set as the result target.
	 */
	private synchronized ActivityProxyResult createLaunchResult(ActivityInfo activityInfo,
																IBinder token,
																TaskStackManager activityManager)
	{
		ActivityProxyResult result = new ActivityProxyResult();
		result.setActivityInfo(activityInfo);
		TaskStackManager.ActivityRecord record = activityManager.findActivityByToken(token);
		if ((record != null) && (record.isFinishing())) {
			result.setResultTo(record.getForwardToken());
		}
		return result;
	}

	/**
	 * Gives the callback map to code that holds an instance. The methods of this class read and
	 * change the map only while holding its monitor.
	 */
	public static HashMap getActivityCallbacks(CoreService instance){
		return instance.activityCallbacks;
	}

	/**
	 * This frees stub slots. First it stops processes of every other user, skipping processes
	 * whose first package is in googlePackages, and it returns once unused plus killed exceeds 5.
	 * If the total is still 5 or less, it stops every process of the current user that does not
	 * host packageName. The skip applies only when the package list is non-null and not empty.
	 */
	private void killPackageProcesses(int unusedCount, int userId, String packageName) {
		// killCount counts only the successful stop calls on other users' processes; the pass over
		// the current user below does not add to it.
		int killCount = 0;
		List<Map.Entry<Integer, ProcessStubManager>> entries;
		synchronized (processManagers) {
			// The entries are copied while holding the map's monitor, so the remote stop calls
			// below run without it.
			entries = new ArrayList<>(processManagers.entrySet());
		}
		for (Map.Entry<Integer, ProcessStubManager> entry : entries) {
			//正在使用的user跳过
			if (entry.getKey() == userId) {
				continue;
			}
			List<ProcessStubManager.ProcessRecord> processes = entry.getValue().getAllProcesses();
			for (ProcessStubManager.ProcessRecord process : processes) {
				IBinder binder = process.getBinder();
				List<String> packageNames = process.getPackageNames();
				//跳过google相关process
				if ((packageNames != null) && !packageNames.isEmpty() && (PackageFilters.googlePackages.contains(packageNames.get(0)))) {
					continue;
				}
				if (binder != null) {
					IActivityService iActivityService = IActivityService.Stub.asInterface(binder);
					try {
						iActivityService.stop();
						killCount++;

						// The stub slot is released only after stop() returned without a
						// RemoteException; on failure the loop moves on and the slot stays
						// registered.
						StubRegistry.unregisterStub(process.stubName);
					} catch (RemoteException e1) {
						continue;
					}
				}
			}
			// This is checked after each other user is done. Example: unusedCount is 3. User 1
			// yields 2 stops, for a total of 5, so the loop continues. User 2 yields 1 more, for 6
			// > 5, so the method returns without touching the current user.
			if (unusedCount + killCount > 5) {
				return;
			}
		}
		// The current user's processes that do not host packageName are stopped here, so the
		// package being launched keeps its own processes.
		if (unusedCount + killCount <= 5) {
			ProcessStubManager psm = getProcessManager(userId);
			List<ProcessStubManager.ProcessRecord> processes = psm.getAllProcesses();
			for (ProcessStubManager.ProcessRecord process : processes) {
				IBinder binder = process.getBinder();
				List<String> packageNames = process.getPackageNames();
				if ((packageNames != null) && (packageNames.contains(packageName))) {
					continue;
				}
				if (binder != null) {
					IActivityService iActivityService = IActivityService.Stub.asInterface(binder);
					try {
						iActivityService.stop();
						StubRegistry.unregisterStub(process.stubName);
					} catch (RemoteException e1) {
						continue;
					}
				}
			}
		}
	}

	/**
	 * Announces that a plugin process died. Only receivers holding the host's PLUGIN_PROCESS_KILL
	 * permission get it. The extras carry the user id, the first package, the process name and the
	 * pid.
	 */
	private void broadcastProcessKill(int userId, String packageName, String processName, int pid) {
		Intent processKillIntent = new Intent("docker.intent.action.PLUGIN_PROCESS_KILL");
		processKillIntent.putExtra("docker_plugin_user_id", userId);
		processKillIntent.putExtra("docker_plugin_package_name", packageName);
		processKillIntent.putExtra("docker_plugin_process_name", processName);
		processKillIntent.putExtra("docker_plugin_pid", pid);
		mHostContext.sendBroadcast(processKillIntent,
				mHostContext.getPackageName() + ".permission.PLUGIN_PROCESS_KILL");
	}

	/**
	 * Reports launch_exception when the process died less than 5000 ms after it started and one of
	 * its package names equals its process name, ignoring case. Example: started at 10000 and died
	 * at 13000, giving 3000 < 5000. A process named after its package is reported; one named with
	 * a suffix such as pkg:remote is not.
	 */
	private void reportLaunchException(ProcessStubManager.ProcessRecord processItem){
		if (processItem != null) {
			if (System.currentTimeMillis() - processItem.getStartTime() < 5000) {//如果在5s钟内杀进程的，认为是崩溃进程
				List<String> packages = processItem.getPackageNames();
				for (String packageName:packages) {
					if (packageName!=null && packageName.equalsIgnoreCase(processItem.getProcessName())) {
						AnalyticsProxy.onEvent(AppContextProvider.getContext(), "launch_exception", processItem.getProcessName(), 1);
						break;
					}
				}
			}
		}
	}

	/**
	 * startPluginActivity uses this only when the option bundle sets activity_ad to true; a
	 * missing bundle or a false flag returns false at once. If the target activity already has a
	 * process, the launch service is told to start it with that process's isVisible flag, and true
	 * is returned. startPluginActivity then skips posting MSG_ACTIVITYLAUNCH.
	 */
	private boolean handleAdActivity(Intent paramIntent, ActivityInfo targetActivityInfo, Bundle optionBundle, RemoteLaunchService mLaunchService,int userId)
	{
		if (
				optionBundle != null) {
			if ( !optionBundle.getBoolean("activity_ad", false)) {
				return false;
			}
		}else{
			return false;
		}

		boolean isFound = false;
		try {
			// do { } while (false) acts as a block that break can leave early.
			do {
				TaskStackManager activityManager = getActivityManager(userId);
				if ((activityManager == null) || (targetActivityInfo == null)) {
					break ;
				}
				ProcessStubManager.ProcessRecord processItem = activityManager.getProcessForActivity(targetActivityInfo);
				if (processItem != null) {
					isFound = true;
					if (mLaunchService != null) {
						try {
							mLaunchService.startActivityFromIntent(false, paramIntent,
									targetActivityInfo.packageName,
									targetActivityInfo.processName,
									processItem.isVisible);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
			} while (false);
		} catch (Exception mException) {
			EngineLogger.error(TAG, "handleAdActivity ", mException);
		}
		return isFound;
	}

	private void handleStubMessage(Message msg) {
		return;
	}

	/**
	 * Copies the asset wfp/patch.jar to filesDir/wfp/patch.jar when the file is missing, then
	 * makes the copy read-only; on API level 27 or lower nothing is done. An existing file is left
	 * as it is, so a changed asset is never copied again.
	 */
	private void installPatch() {
		if (Build.VERSION.SDK_INT <= 27) {
			EngineLogger.warn(TAG, "Disable IlIil(Os version <= 27).");
			return;
		}
		File wfpDir = new File(mHostContext.getFilesDir().getAbsolutePath() + "/wfp", "patch.jar");
		if (wfpDir.exists() == true) {
			EngineLogger.info(TAG, "wfPatch, exist:true");
		} else {
			EngineLogger.info(TAG, "wfPatch, exist:false");
			EngineLogger.info(TAG, "wfPatch, patch.version:wfp/patch.jar");
			PackageUtils.copyAsset(mHostContext, "wfp/patch.jar", mHostContext.getFilesDir().getAbsolutePath() + "/wfp",
					"patch.jar");
			// Existence is checked again because copyAsset is not known to have produced the file.
			if (wfpDir.exists()) {
				wfpDir.setWritable(false);
				EngineLogger.info(TAG, "wfPatch set write disable.");
			}
		}
	}

	private void handleEmptyMessage(Message msg) {
		return;
	}

	/**
	 * CoreHandler calls this for MSG_BEFOREKILL; handleStubMessage returns without acting.
	 */
	public static void dispatchPatchMessage(CoreService instance, Message msg) {
		instance.handleStubMessage(msg);
	}

	/**
	 * Lookup and insert happen under the same map monitor, so concurrent callers for one user get
	 * the same ProcessStubManager.
	 */
	private @androidx.annotation.NonNull ProcessStubManager getProcessManager(int userId) {
		synchronized (processManagers) {
			ProcessStubManager psm = processManagers.get(userId);
			if (psm == null) {
				psm = new ProcessStubManager().setHostContext(mHostContext, userId);
				processManagers.put(userId, psm);
			}
			return psm;
		}
	}

	public static String getTag() {
		return TAG;
	}

	public static void dispatchEmptyMessage(CoreService instance, Message msg) {
		instance.handleEmptyMessage(msg);
	}

	/**
	 * The RemoteException carries no message of its own; the text rides in a RuntimeException set
	 * as its cause, where a caller can read it through getCause().
	 */
	private RemoteException createRemoteException(String manager) {
		RemoteException remoteException = new RemoteException();
		Throwable throwable = new RuntimeException(manager);
		remoteException.initCause(throwable);
		return remoteException;
	}

	/**
	 * Stub managers come from the CoreServiceClient singleton, not from a map in this class, so
	 * each call asks it for the user's manager.
	 */
	private @androidx.annotation.NonNull ServiceManager getServiceManager(int userId) {
		return CoreServiceClient.getInstance().getStubManager(mHostContext, userId);
	}

	/**
	 * Must run before selectProxyActivity uses windowAttrs and the three ids; init calls it after
	 * the user-0 managers are created.
	 */
	private void loadWindowAttributes() {
		windowAttrs = AttrHolder.Attrs.Window.get();
		windowTranslucentAttr = AttrHolder.Attrs.Window_windowIsTranslucent.get();
		windowFloatingAttr = AttrHolder.Attrs.Window_windowIsFloating.get();
		windowShowWallpaperAttr = AttrHolder.Attrs.Window_windowShowWallpaper.get();
	}

	/**
	 * Handles MSG_ACTIVITYLAUNCH on the main looper. It picks a stub activity through
	 * selectProxyActivity, then builds an intent addressed to the stub that carries the real
	 * intent and the target info as extras, and starts it from the host context. Nothing happens
	 * when no stub info comes back, and a RemoteException, such as the one thrown when no stub is
	 * free, is printed.
	 */
	private void handleActivityLaunch(Message msg) {
		ActivityLaunchRequest request = (ActivityLaunchRequest)msg.obj;
		Intent intent = request.intent;
		try {
			// The calling pid and uid go in as 0; selectProxyActivity does not read either of
			// them.
			ActivityProxyResult manager = selectProxyActivity(0, 0, request.activityInfo, intent, request.token,
					request.callingPid, request.userId);
			if ((manager != null) && (manager.getActivityInfo() != null)) {
				ActivityInfo activityInfo = manager.getActivityInfo();
				ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
				Intent targetIntent = new Intent();
				EngineLogger.info(TAG, "Activity Replace %s/%s by %s/%s", request.activityInfo.packageName,
						request.activityInfo.name, componentName.getPackageName(), componentName.getShortClassName());
				targetIntent.putExtra("target_vuid", mPluginManager.findPackageUid(request.activityInfo.packageName, -1, request.userId));
				targetIntent.putExtra("userId", request.userId);
				targetIntent.setComponent(componentName);
				targetIntent.putExtra("com.morgoo.droidplugin.OldIntent", request.intent);
				// The type joins the real intent's filterHashCode and the target process name.
				// Because the type takes part in Intent.filterEquals, launches of different
				// targets through the same stub class do not compare as the same intent.
				targetIntent.setType(
						String.valueOf(request.intent.filterHashCode()) + "/" + request.activityInfo.processName);
				targetIntent.putExtra("target_info", request.activityInfo);
				// The launcher extras are copied only when the request had an option bundle; the
				// index defaults to 1.
				if (request.extras != null) {
					targetIntent.putExtra("com.mitevex.welsarel.target.pkgname",
							request.extras.getString("com.mitevex.welsarel.target.pkgname"));
					targetIntent.putExtra("com.mitevex.welsarel.target.label",
							request.extras.getString("com.mitevex.welsarel.target.label"));
					targetIntent.putExtra("com.mitevex.welsarel.target.index",
							request.extras.getInt("com.mitevex.welsarel.target.index", 1));
				}
				String targetIntentAction = request.intent.getAction();
				Set<String> categorySet = request.intent.getCategories();

				// setFlags replaces any earlier flags with the new-task flag before the
				// conditional flags are added.
				targetIntent.setFlags(268435456);

				// A start whose action and categories match the plugin's configured launch action
				// and category adds flag 32768. Any other start sets the target class name as the
				// stub intent's action instead.
				if ((PluginConfig.getLaunchAction(request.activityInfo.packageName).equalsIgnoreCase(targetIntentAction))
						&& (categorySet != null) && (categorySet.contains(PluginConfig.getLaunchCategory(request.activityInfo.packageName))))
					targetIntent.addFlags(32768);
				else {
					targetIntent.setAction(request.activityInfo.name);
				}
				// launchMode of the returned info holds the flags that resolveLaunchFlags computed
				// in selectProxyActivity, so they are added to the stub intent here.
				targetIntent.addFlags(activityInfo.launchMode);
				startProxyActivity(targetIntent);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getProcessCount(int userId) {
		ProcessStubManager processManager = getProcessManager(userId);
		return processManager.getProcessCount();
	}

	/**
	 * Returns the package of the first process record that knows the intent-sender token, or null
	 * when no record does.
	 */
	@Override
	public String getPackageForIntentSender(IBinder token, int userId) {
		ProcessStubManager processManager = getProcessManager(userId);
		List<ProcessStubManager.ProcessRecord> processItems = processManager.getAllProcesses();
		for (ProcessStubManager.ProcessRecord processItem : processItems) {
			String pkg = processItem.getPackageForIntentSender(token);
			if (pkg != null) {
				return pkg;
			}
		}
		return null;
	}

	/**
	 * Posts MSG_FORCE_REMOVESTUB with the pid in arg1 and the user in arg2; CoreHandler forwards
	 * it to handleEmptyMessage.
	 */
	@Override
	public void forceRemoveStub(int pid, int userId) {
		Message message = Message.obtain();
		message.what = CoreHandler.MSG_FORCE_REMOVESTUB;
		message.arg1 = pid;
		message.arg2 = userId;
		handler.sendMessage(message);
	}

	/**
	 * Returns the pid of the first process of the package whose process name matches exactly, or 0
	 * when none matches.
	 */
	@Override
	public int getPidForProcess(String packageName, String processName, int userId) {
		ProcessStubManager processManager = getProcessManager(userId);
		List<ProcessStubManager.ProcessRecord> processItems = processManager.findProcessesByPackage(packageName);
		for (int i = 0; i < processItems.size(); i++) {
			if (((ProcessStubManager.ProcessRecord)processItems.get(i)).getProcessName().equals(processName)) {
				return ((ProcessStubManager.ProcessRecord)processItems.get(i)).getPid();
			}
		}
		return 0;
	}

	@Override
	public ListHolder<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(String packageName, int userId) {
		ProcessStubManager processManager = getProcessManager(userId);
		return processManager.getRunningProcesses(packageName);
	}

	/**
	 * Takes a service stub slot. Under lock it frees processes when at most 5 unused stubs remain,
	 * acquires a stub for the target's process and package, registers the stub's process if the
	 * process manager does not know the stub yet, and returns the stub's ServiceInfo. If no stub
	 * can be acquired, it throws a RemoteException with the reason as its cause.
	 */
	@Override
	public synchronized ServiceInfo selectStubServiceInfo(int callingPid, int callingUid, ComponentTarget target, int userId)
	throws RemoteException
	{
		synchronized (lock)
		{
			noopInit();
			//如果不足5个，杀进程
			int unusedCount = StubRegistry.countUnusedStubs(120);
			// Example: 4 unused stubs lead to killPackageProcesses(4, …) before acquiring; 6
			// unused stubs skip straight to acquireStub.
			if ( unusedCount <= 5) {
				//杀掉进程
				killPackageProcesses(unusedCount, userId, target.packageName);
			}

			ServiceManager.StubRecord serviceItem = getServiceManager(userId).acquireStub(target.processName, target.packageName);
			if (serviceItem == null) {
				throw createRemoteException("没有可用的进程了");
			}
			ProcessStubManager processManager = getProcessManager(userId);
			if (!processManager.hasStub(serviceItem.name)) {
				processManager.registerComponentProcess(serviceItem.serviceInfo, target);
			}
			return serviceItem.serviceInfo;
		}
	}

	/**
	 * Returns the package of the activity that started the activity behind token. It returns null,
	 * with a warning, for a null token or an unknown caller.
	 */
	@Override
	public String getCallingPackage(IBinder token, int userId) {
		String callingPackage = null;
		if (token == null) {
			EngineLogger.warn(TAG, "getCallingPackage token=null");
		} else {
			TaskStackManager activityManager = getActivityManager(userId);
			ComponentName callingActivity = activityManager.getCallingActivity(token);
			if (callingActivity == null) {
				EngineLogger.warn(TAG, "getCallingPackage componentName=null");
			} else {
				callingPackage = callingActivity.getPackageName();
			}
		}
		return callingPackage;
	}

	/**
	 * Removes the finishing target activity from the user's task stack, passing true;
	 * onActivityDestroy makes the same call with false.
	 */
	@Override
	public void onActivityFinish(int callingPid, int callingUid, ActivityInfo stubActivityInfo,
			ActivityInfo targetActivityInfo, IBinder activityToken, int userId)
	{
		TaskStackManager activityManager = getActivityManager(userId);
		activityManager.removeActivityFromStack(targetActivityInfo,  callingPid, activityToken, true);
	}

	/**
	 * Marks as visible each record of the package whose process name equals processName;
	 * isAppAlive later returns this flag. It then passes the package and process name to every
	 * launch callback registered for the user through putExtra.
	 */
	@Override
	public void onApplicationCreate(int callingPid, int callingUid, String packageName, String processName,  int userId)
	{
        EngineLogger.error(TAG, "onApplicationCreate begin " + callingPid + ", " + packageName + ",  " + processName);
		try {
			ProcessStubManager processStubManager = getProcessManager(userId);
			if (processStubManager != null && !TextUtils.isEmpty(packageName)) {
				List<ProcessStubManager.ProcessRecord> processItems = processStubManager.findProcessesByPackage(packageName);
				if (processItems != null) {
					for (int i = 0; i < processItems.size(); i++) {
						ProcessStubManager.ProcessRecord processRecord = processItems.get(i);
						if (processRecord != null) {
							if (!TextUtils.isEmpty(processRecord.processName) && processRecord.processName.equals(processName)) {
								processRecord.isVisible = true;
							}
						}
					}
				}
			}
		} catch (Exception mException) {
			EngineLogger.error(TAG, "isAppAlive ", mException);
		}


		// The callbacks are called while holding the map's monitor, so registration or removal
		// from other threads waits until this loop ends.
		synchronized (activityCallbacks) {
			Map<String , IBinder> activityCallbackForUser = activityCallbacks.get(userId);
			if (activityCallbackForUser != null) {
				Iterator i = activityCallbackForUser.values().iterator();

				while (i.hasNext()) {
					IBinder binder = (IBinder)i.next();
					RemoteLaunchService appTracker = AppTrackerAdapter.asInterface(binder);
					try {
                        EngineLogger.error(TAG, "onApplicationCreate  callback " + packageName + ", " + processName + ", " + appTracker);
						appTracker.putExtra(packageName, processName);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		} //synchronized (activityCallbacks) {

        EngineLogger.error(TAG, "onApplicationCreate end " + callingPid + ", " + packageName + ", " + processName);
	}

	@Override
	public void removeRecord(int callingPid, String authority, int callingUid, String packageName, int userId)
	{
		// The record calls (removeRecord, countRecords, findRecord, addRecord, cancelRecords)
		// forward unchanged to the user's NotificationRecordManager.
		NotificationRecordManager manager = getProviderManager(userId);
		manager.removeRecord(callingPid, authority, callingUid, packageName, userId);
	}

	/**
	 * Collects the user's processes that do not belong to the given packages and posts them as
	 * MSG_KILLTASKS with the user in arg1. It returns true only when there was something to post.
	 * The stopping happens later in killOtherTaskProcesses, which skips it if that user owns the
	 * foreground task.
	 */
	@Override
	public boolean killTasksExcluding(Set<String> packageNames, int userId)
	{
		ProcessStubManager processManager = getProcessManager(userId);
		List<ProcessStubManager.ProcessRecord> p = processManager.getProcessesExcluding(packageNames);

		if (p.size() != 0)
		{
			Message message = Message.obtain();
			message.what = CoreHandler.MSG_KILLTASKS;
			message.obj = p;
			message.arg1 = userId;
			handler.sendMessage(message);
			return true;
		}
		return false;
	}

	/**
	 * Performs the same lookup as getCallingPackage but returns the whole component; a null token
	 * gives null with a warning.
	 */
	@Override
	public ComponentName getCallingActivity(IBinder token, int userId) {
		ComponentName componentName = null;
		if (token == null) {
			EngineLogger.warn(TAG, "getCallingActivity token=null");
		} else {
			TaskStackManager activityManager = getActivityManager(userId);
			componentName = activityManager.getCallingActivity(token);
		}
		return componentName;
	}

	/**
	 * Calls start() on every launch callback registered for the user. callingPid, callingUid and
	 * activityName do not take part in the selection.
	 */
	@Override
	public void notifyCallbacksStart(int callingPid, int callingUid, String activityName, int userId)
	{
		synchronized (activityCallbacks) {
			Map<String , IBinder> activityCallbackForUser = activityCallbacks.get(userId);
			if (activityCallbackForUser != null) {
				Iterator i = activityCallbackForUser.values().iterator();

				while (i.hasNext()) {
					IBinder binder = (IBinder)i.next();
					RemoteLaunchService appTracker = AppTrackerAdapter.asInterface(binder);
					try {
						appTracker.start();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		} //synchronized (activityCallbacks) {
	}

	/**
	 * Stops every process of every user that has a binder, using a snapshot of the managers taken
	 * under the map's monitor. Unlike killPackageProcesses, it does not release stub slots, and it
	 * runs on the calling thread.
	 */
	@Override
	public void killAllProcesses() {//杀进程
		List<ProcessStubManager> managers;
		synchronized (processManagers) {
			managers = new ArrayList<>(processManagers.values());
		}
		for (ProcessStubManager value : managers)
		{
			List<ProcessStubManager.ProcessRecord> pis = value.getAllProcesses();
			for (int i = 0; i < pis.size(); i++) {
				IBinder binder = ((ProcessStubManager.ProcessRecord)pis.get(i)).getBinder();
				if (binder != null) {
					IActivityService activitService = IActivityService.Stub.asInterface(binder);
					try {
						activitService.stop();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Returns a copy of the user ids that have a process manager, so callers such as
	 * countProcessesForPackage can iterate while users are added.
	 */
	@Override
	public List<Integer> getUserIds()
	{
		synchronized (processManagers) {
			return new ArrayList<>(processManagers.keySet());
		}
	}

	@Override
	public int countRecords(String mAuthority, int userId) {
		NotificationRecordManager manager = getProviderManager(userId);
		return manager.countRecords(mAuthority);
	}

	/**
	 * Maps a system task id to the user whose TaskStackManager reports it as the top task,
	 * returning the first match or -1. activityManagers is read here without a lock.
	 */
	public int findTaskKeyByTaskId(int id) {
		for (Integer key : activityManagers.keySet()) {
			if (((TaskStackManager)activityManagers.get(key)).getTopTaskId() == id) {
				return key.intValue();
			}
		}
		return -1;
	}

	@Override
	public boolean isTopActivity(IBinder token, int userId) {
		TaskStackManager activityManager = getActivityManager(userId);
		return activityManager.isTopToken(token);
	}

	/**
	 * Hands the pending-intent bundle to the process with the given pid through attachBundle. It
	 * returns 0 when the bundle was delivered, and -1 when the process is unknown, has no binder,
	 * or the remote call fails.
	 */
	@Override
	public int dealPendingIntent(int call, int pid, IBinder token, Bundle info, int userId) {
		String logInfo =  "dealPendingIntent type:" + call + "  pid:" + pid + " token:" + (token != null ? token.toString() : "null") + " info:" + (info != null ? info.toString() : "null");
		EngineLogger.info(TAG, logInfo);
		ProcessStubManager processManager = getProcessManager(userId);
		ProcessStubManager.ProcessRecord targetProcessItem = processManager.findProcessByPid(pid);
		if (targetProcessItem == null) {
			EngineLogger.warn(TAG, "dealPendingIntent not found target process");
			return -1;
		}
		IBinder client = targetProcessItem.getBinder();
		if (client != null) {
			IActivityService activitService = IActivityService.Stub.asInterface(client);
			try {
				activitService.attachBundle(call, token, info);
				return 0;
			} catch (RemoteException e) {
				e.printStackTrace();
				return -1;
			}
		}
		return -1;
	}

	/**
	 * sessionId acts as the user id. With -1 the intent goes to each user that already has a
	 * ReceiverManager, and the result is 0. Any other value sends through that user's manager,
	 * created if needed, and returns that manager's result.
	 */
	@Override
	public int broadcastIntent(int callingPid, Intent intent, IBinder resultTo, String resolvedType, List<ResolveInfo> infos, Bundle options, String[] requiredPermissions, boolean serial, int sessionId)
	{
		if (sessionId == -1) {
			for (Integer key : receiverManagers.keySet()) {
				ReceiverManager receiverManager = getReceiverManager(key);
				receiverManager.sendBroadcast(callingPid, intent, resultTo, resolvedType, infos, options, requiredPermissions, serial);
			}
			return 0;
		}
		ReceiverManager receiverManager = getReceiverManager(sessionId);
		return receiverManager.sendBroadcast(callingPid, intent, resultTo, resolvedType, infos, options, requiredPermissions, serial);
	}

	/**
	 * Returns the task id that the user's TaskStackManager finds for the intent and activity, or
	 * -1 when the lookup throws.
	 */
	@Override
	public int movePluginAppTaskToFront(Intent intent, ActivityInfo info, int excludingId, int maxNum, int userId)
	{
		int taskId = -1;
		try {
			TaskStackManager activityManager = getActivityManager(userId);
			taskId = activityManager.findTaskIdFor(intent, info);
		} catch (Exception localException) {
			EngineLogger.error(TAG, "movePluginAppTaskToFront ", localException);
		}
		return taskId;
	}

	/**
	 * Runs in three stages. First, a launcher start of a task that is already running is handed to
	 * the launch service and ends there. Otherwise the launch service is registered as a callback
	 * and told about the launch; ad launches with a live process end at that point. Finally
	 * MSG_ACTIVITYLAUNCH is posted so that handleActivityLaunch picks a stub. Every path returns
	 * 0.
	 */
	@Override
	public int startPluginActivity(Intent targetIntent, ActivityInfo targetActivityInfo, IBinder activityToken, int callingPid, Bundle optionBundle, RemoteLaunchService mLaunchService, int userId)
	{
		String targetIntentAction = targetIntent.getAction();
		Set<String> categorySet = targetIntent.getCategories();
		if ((PluginConfig.getLaunchAction(targetActivityInfo.packageName).equalsIgnoreCase(targetIntentAction))
				&& (categorySet != null) && (categorySet.contains(PluginConfig.getLaunchCategory(targetActivityInfo.packageName))))
		{
			TaskStackManager activityManager = getActivityManager(userId);
			// One named activity class passes on to the running-task check only when isRunning
			// reports it as running; every other class goes straight to that check.
			if (!("com.google.android.apps.chrome.Main".equals(targetActivityInfo.name)) ||
					( activityManager.isRunning(targetActivityInfo))) {
				boolean couldFindTheStub = activityManager.isRunningTask(targetIntent, targetActivityInfo);
				// When a matching task is already running, the service is told to start the intent
				// with visible set to true, and no stub launch is posted.
				if (couldFindTheStub) {
					if (mLaunchService != null) {
						try {
							mLaunchService.startActivityFromIntent(false, targetIntent,
									targetActivityInfo.packageName,
									targetActivityInfo.processName,
									true);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					return 0;
				}
			}

		}

		if (mLaunchService != null) {
			final IBinder binder;
			final String activityName;
			// The callback is stored under the target activity's class name and replaces any
			// earlier callback under that name.
			synchronized (activityCallbacks) {

				Map<String, IBinder> activityCallbackForUser = (Map<String, IBinder>) activityCallbacks.get(userId);
				if (activityCallbackForUser == null) {
					activityCallbackForUser = new HashMap<>();
					activityCallbacks.put(userId, activityCallbackForUser);
				}

				binder = mLaunchService.asBinder();
				activityName = targetActivityInfo.name;
				activityCallbackForUser.put(activityName, binder);
			} //synchronized (activityCallbacks) {

			try {
				final int finalUserId = userId;
				// When the launch service's process dies, its entry is removed only if the map
				// still holds this same binder, so a newer callback stored under the same name is
				// kept.
				binder.linkToDeath(new IBinder.DeathRecipient() {
					public void binderDied()
					{
						binder.unlinkToDeath(this, 0);
						synchronized (activityCallbacks) {
							Map<String , IBinder> activityCallbackForUser = activityCallbacks.get(finalUserId);
							if (activityCallbackForUser != null) {
								IBinder iBinder = activityCallbackForUser.get(activityName);
								if (iBinder == binder) {
									activityCallbackForUser.remove(activityName);
								}
							}
						}
					}
				}, 0);

				// An ad launch whose activity already has a process returns here, without a stub
				// launch.
				if (this.handleAdActivity(targetIntent, targetActivityInfo, optionBundle, mLaunchService, userId)) {
					return 0;
				}
				mLaunchService.startActivityFromIntent(true, targetIntent, targetActivityInfo.packageName,
						targetActivityInfo.processName, false);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} //if (mLaunchService != null) {

		// The stub launch is posted even when the launch-service calls above threw a
		// RemoteException.
		Message message = Message.obtain();
		message.what = CoreHandler.MSG_ACTIVITYLAUNCH;
		ActivityLaunchRequest request = new ActivityLaunchRequest();
		request.intent = targetIntent;
		request.activityInfo = targetActivityInfo;
		request.token = activityToken;
		request.callingPid = callingPid;
		request.extras = optionBundle;
		request.userId = userId;
		message.obj = request;
		handler.sendMessage(message);
		return 0;
	}

	/**
	 * Asks the process hosting serviceInfo for the id of IBinderKey through lookupId. When no
	 * binder is known, asInterface yields null, so the method falls through and returns 0; a
	 * failed call also returns 0.
	 */
	@Override
	public int getMIMEType(IActivityService client, ComponentTarget serviceInfo, String IBinderKey, int userId)
	{
        EngineLogger.info(TAG, "getMIMEType client:" + client + " service:" + IBinderKey + " serviceInfo:" + (serviceInfo != null ? serviceInfo.toString() : null));
		ProcessStubManager processManager = getProcessManager(userId);
		IBinder clientBinder = processManager.getBinderForKey(serviceInfo);
		if (clientBinder == null) {
			EngineLogger.warn(TAG, "No find clientBinder");
		}
		IActivityService mIService = IActivityService.Stub.asInterface(clientBinder);
		if (mIService != null) {
			try {
				return mIService.lookupId(IBinderKey);
			} catch (RemoteException e) {
				e.printStackTrace();
				return 0;
			}
		}
		return 0;
	}

	/**
	 * Registers a receiver in the process that runs stubName. It returns null with an error when
	 * no such process is recorded, and it passes the record's process name on even when that name
	 * is null.
	 */
	@Override
	public Intent addRegisterReceiver(int callingPid,
			String receiverName,
			IntentFilter filter,
			IBinder proxyReceiver,
			String IBinderKey,
			String callingPackage,
			String stubName,
            int userId)
	{
		ProcessStubManager processManager = getProcessManager(userId);
		ProcessStubManager.ProcessRecord targetProcess = processManager.findProcessByStub(stubName);
		if (targetProcess == null) {
			EngineLogger.error(TAG, "No process to register receiver:" + receiverName);
			return null;
		}
		if (targetProcess.processName == null) {
			EngineLogger.warn(TAG, "addRegisterReceiver callingPid=%d  targetProcessName=null", new Object[] { Integer.valueOf(callingPid) });
		}
		ReceiverManager receiverManager = getReceiverManager(userId);
		return receiverManager.registerReceiver(callingPid, receiverName, targetProcess.processName, filter, proxyReceiver, IBinderKey, callingPackage);
	}

	/**
	 * Works like selectStubServiceInfo but returns the stub's receiver ActivityInfo, registering
	 * the stub's process only when the process manager does not know it yet.
	 */
	@Override
	public synchronized ActivityInfo selectStubActivityInfo(ComponentTarget serviceInfo, int userId)
	throws RemoteException
	{
		ServiceManager.StubRecord serviceItem = null;
		ActivityInfo stubInfo;
		synchronized (lock)
		{
			//如果不足5个，杀进程
			int unusedCount = StubRegistry.countUnusedStubs(120);
			if ( unusedCount <= 5) {
				//杀掉进程
				killPackageProcesses(unusedCount, userId, serviceInfo.packageName);
			}

			serviceItem = getServiceManager(userId).acquireStub(serviceInfo.processName, serviceInfo.packageName);
			ProcessStubManager processManager = getProcessManager(userId);
			if (serviceItem != null) {
				stubInfo = serviceItem.getReceiverInfo();
				if (!processManager.hasStub(serviceItem.name)) {
					processManager.registerComponentProcess(stubInfo, serviceInfo);
				}
			} else {
				RemoteException remoteException = new RemoteException();
				Throwable  throwable = new RuntimeException("没有可用的进程了");
				remoteException.initCause(throwable);
				throw remoteException;
			}
		}
		return stubInfo;
	}

    /**
     * The provider variant registers the stub's process on every call, without the hasStub check
     * that the service and receiver variants make.
     */
    @Override
    public synchronized ProviderInfo selectStubProviderInfo(
            int callingPid, int callingUid,
			ComponentTarget serviceInfo, int userId)
     throws RemoteException {
        ServiceManager.StubRecord serviceItem = null;
        synchronized (lock)
        {
            noopInit();

            //如果不足5个，杀进程
            int unusedCount = StubRegistry.countUnusedStubs(120);
            if ( unusedCount <= 5) {
                //杀掉进程
                killPackageProcesses(unusedCount, userId, serviceInfo.packageName);
            }
            serviceItem = getServiceManager(userId).acquireStub(serviceInfo.processName, serviceInfo.packageName);

            if (serviceItem != null) {
                ProcessStubManager processManager = getProcessManager(userId);
				ProviderInfo ret = serviceItem.getProviderInfo();
				processManager.registerComponentProcess(ret, serviceInfo);
                return ret;
            } else {
                RemoteException remoteException = new RemoteException();
                Throwable throwable = new RuntimeException("没有可用的进程了");
                remoteException.initCause(throwable);
                throw remoteException;
            }
        }
    }

    /**
     * Returns null for every request.
     */
    @Override
	public ServiceInfo resolveServiceInfo(int callingPid, int callingUid, ServiceInfo serviceInfo, int userId)
			throws RemoteException {
		return null;
	}

	@Override
	public TagCounter findRecord(int pid, String authority, int mUid, String className, int userId)
	{
		NotificationRecordManager manager = getProviderManager(userId);
		return manager.findRecord(pid, authority, mUid, className, userId);
	}

	@Override
	public TagCounter addRecord(int pid, String authority, int mUid, String className, int mState, int mInstance, int userId)
	{
		NotificationRecordManager manager = getProviderManager(userId);
		return manager.addRecord(pid, authority, mUid, className, mState, mInstance, userId);
	}

	@Override
	public TaskListParcel syncTaskInfos(TaskListParcel taskInfos, int userId)
	{
		TaskStackManager activityManager = getActivityManager(userId);
		return activityManager.syncTaskInfos(taskInfos);
	}

	/**
	 * mIndex serves as the user id for every per-user manager here; handleActivityLaunch passes
	 * request.userId into it. The theme flags and orientation are worked out before taking the
	 * lock. The stub choice, process registration, launch flags, launch record and component cache
	 * are then handled under lock.
	 */
	@Override
	public synchronized ActivityProxyResult selectProxyActivity(int callingPid,
											   int callingUid,
											   ActivityInfo targetActivityInfo,
											   Intent targetIntent,
											   IBinder callerToken,
											   int requestCode,
											   int mIndex)
	throws RemoteException
	{
		int packageMode = VirtualPackageService.getInstance().getPackageMode(targetActivityInfo.packageName, mIndex);
		// isDirectWrite is true only for package mode 2, and it is passed straight to
		// resolveStyle.
		boolean isDirectWrite = packageMode == 2;
		// An activity theme of 0 means no theme of its own, so the application theme is used.
		int i4 = targetActivityInfo.theme == 0  ? targetActivityInfo.applicationInfo.theme : targetActivityInfo.theme;
		ThemeHelper.StyleResult style = ThemeHelper.getInstance().resolveStyle(
				isDirectWrite,
				targetActivityInfo.packageName,
				i4,
				this.windowAttrs,
				mIndex
		);
		boolean windowIsTranslucent = false;
		boolean windowIsFloating   = false;
		boolean windowShowWallpaper = false;
		if ((style != null) && (style.attrs != null)) {
			windowIsTranslucent = style.attrs.getBoolean(this.windowTranslucentAttr, false);
			windowIsFloating    = style.attrs.getBoolean(this.windowFloatingAttr, false);
			windowShowWallpaper = style.attrs.getBoolean(this.windowShowWallpaperAttr, false);
		}
		// needCompatible and landShouldMark are passed to pickActivityInfo to choose among the
		// stub's activity infos. For example, a style with windowIsFloating true makes
		// needCompatible true, whatever the other two flags say.
		boolean needCompatible = (windowIsTranslucent) || (windowIsFloating) || (windowShowWallpaper);
		boolean landShouldMark = (
				(targetActivityInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ||
				(targetActivityInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) ||
				(targetActivityInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) ||
				(targetActivityInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE)
		);

		// For two listed packages only, the BEHIND and FULL_SENSOR orientations are also marked as
		// landscape.
		if ((targetActivityInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) ||
				(targetActivityInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR))
		{ //针对特定APP需求横屏
		if (("com.junhai.yzjq.x7sy".equals(targetActivityInfo.packageName)) ||
				("com.duoyi.swgfzs".equals(targetActivityInfo.packageName))) {
				landShouldMark = true;
			}
		}
		ActivityProxyResult result;
		synchronized (lock)
		{
			//如果不足5个，杀进程
			int unusedCount = StubRegistry.countUnusedStubs(120);
			if ( unusedCount <= 5) {
				//杀掉进程
				killPackageProcesses(unusedCount, mIndex, targetActivityInfo.packageName);
			}
			ServiceManager.StubRecord serviceItem = getServiceManager(mIndex).acquireStub(targetActivityInfo.processName, targetActivityInfo.packageName);
			ActivityInfo stubInfo = null;
			if (serviceItem != null) {
				stubInfo = serviceItem.pickActivityInfo(needCompatible, landShouldMark);
			} else {
				RemoteException remoteException = new RemoteException();
				Throwable  throwable = new RuntimeException("没有可用的进程了");
				remoteException.initCause(throwable);
				throw remoteException;
			}
			TaskStackManager activityManager = getActivityManager(mIndex);
			ProcessStubManager processManager = getProcessManager(mIndex);

			// isStubRunning stays true only when the process manager already knew this stub; a
			// fresh registration passes false to resolveLaunchFlags.
			boolean isStubRunning = true;
			if (!processManager.hasStub(serviceItem.name)) {
				processManager.registerComponentProcess(stubInfo, new ComponentTarget(targetActivityInfo));
				isStubRunning = false;
			}
			int collectedLaunchFlags = activityManager.resolveLaunchFlags(targetIntent, targetActivityInfo, stubInfo, callerToken, requestCode, mIndex, isStubRunning);
			// The stub info is copied so the computed flags can be stored in launchMode without
			// changing stubInfo itself.
			ActivityInfo useFakeInfo = new ActivityInfo(stubInfo);
			useFakeInfo.launchMode = collectedLaunchFlags;
			// The launch is recorded before the activity appears. onActivityCreated or
			// onActivityAttached removes the record; otherwise a later recordLaunch call reports
			// it as failed after five minutes.
			recordLaunch(targetIntent.getComponent(), mIndex);
			// Caches the mapping from the target component to the stub component for this user.
			ComponentNameCache.putCached(targetIntent.getComponent(), new ComponentName(useFakeInfo.packageName, useFakeInfo.name), mIndex);
			result = createLaunchResult(useFakeInfo, callerToken, activityManager);
		}
		return result;
	}

	/**
	 * Returns the client of the first process of the package with a matching process name whose
	 * binder is alive and answers a ping, or null.
	 */
	@Override
	public IActivityService getProcessClient(String packageName, int pid, int userId, String processName) {
		ProcessStubManager processManager = getProcessManager(userId);
		List<ProcessStubManager.ProcessRecord> processItems = processManager.findProcessesByPackage(packageName);
		for (int i = 0; i < processItems .size(); i++) {
			IBinder binder = ((ProcessStubManager.ProcessRecord)processItems.get(i)).getBinder();
			String name = ((ProcessStubManager.ProcessRecord)processItems.get(i)).getProcessName();
			if ((binder != null) && (binder.isBinderAlive()) && (binder.pingBinder()) && (name.equals(processName))) {
				return IActivityService.Stub.asInterface(binder);
			}
		}
		return null;
	}

	/**
	 * Removes each callback of the user whose canLaunch answers true for activityInfo; a callback
	 * whose call fails stays in the map. Removal goes through the iterator, so the map is not
	 * changed behind the loop.
	 */
	@Override
	public void removeLaunchableCallbacks(int callingPid, int callingUid, ActivityInfo activityInfo, int userId) {
		synchronized (activityCallbacks) {
			Map<String , IBinder> activityCallbackForUser = activityCallbacks.get(userId);
			if (activityCallbackForUser != null) {
				Iterable<Map.Entry<String,IBinder>> entries = activityCallbackForUser.entrySet();
				Iterator<Map.Entry<String,IBinder>> it = entries.iterator();
				while (it.hasNext()) {
					Map.Entry<String,IBinder> entry = it.next();
					IBinder binder = entry.getValue();
					RemoteLaunchService appTracker = AppTrackerAdapter.asInterface(binder);
					try {
						if (
								appTracker.canLaunch(activityInfo)
								) {
							it.remove();
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		} //synchronized (activityCallbacks) {
	}

	/**
	 * Tells every callback of the user to stop, then marks the token's activity as stopped in the
	 * task stack.
	 */
	@Override
	public void onActivityStopped(int callingPid, int callingUid, ActivityInfo activityInfo, int userId, IBinder selfToken) {
		synchronized (activityCallbacks) {
			Map<String, IBinder> activityCallbackForUser = activityCallbacks.get(userId);
			if (activityCallbackForUser != null) {
				Iterator iterator = activityCallbackForUser.values().iterator();
				while (iterator.hasNext()) {
					IBinder binder = (IBinder)iterator.next();
					RemoteLaunchService appTracker = AppTrackerAdapter.asInterface(binder);
					try {
						appTracker.stop();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		} //synchronized (activityCallbacks) {

		TaskStackManager activityManager = getActivityManager(userId);
		activityManager.markStopped(selfToken);
	}

	@Override
	public void onActivityCreated(int callingPid, int callingUid, ActivityInfo stubActivity, ActivityInfo targetActivity, Intent targetIntent, int userId)
	{
		// A created activity clears its pending launch record and is then added to its process
		// record.
		removeLaunchRecord(targetActivity.name, targetActivity.packageName, userId);

		ProcessStubManager processManager = getProcessManager(userId);
		processManager.addActivity(callingPid, callingUid, stubActivity, targetActivity);
	}

	@Override
	public void onActivityDestroy(int callingPid, int callingUid, ActivityInfo stubInfo, ActivityInfo targetActivity, IBinder destroyToken, int userId)
	{
		// On destroy, callbacks whose isEnabled answers true are dropped. The activity then leaves
		// its process record and the task stack, with false where onActivityFinish passes true.
		synchronized (activityCallbacks){
			Map<String , IBinder> activityCallbackForUser = activityCallbacks.get(userId);
			if (activityCallbackForUser != null) {
				Iterable<Map.Entry<String,IBinder>> entries = activityCallbackForUser.entrySet();
				Iterator<Map.Entry<String,IBinder>> it = entries.iterator();
				while (it.hasNext()) {
					Map.Entry<String,IBinder> entry = it.next();
					IBinder binder = entry.getValue();
					RemoteLaunchService appTracker = AppTrackerAdapter.asInterface(binder);
					try {
						if (appTracker.isEnabled())
						{
							it.remove();
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		} //synchronized (activityCallbacks) {

		ProcessStubManager processManager = getProcessManager(userId);
		processManager.removeActivity(callingPid, callingUid, stubInfo, targetActivity);

		getActivityManager(userId).removeActivityFromStack(targetActivity, callingPid, destroyToken, false);

		noopInit();
	}

    @Override
    public void onActivityAttached(int callingPid, int callingUid, ActivityInfo stubInfo, ActivityInfo targetActivity, IBinder destroyToken, int userId, Intent stubIntent, int instanceId) {
        // Here instanceId selects the managers and launch records, while userId is passed
        // separately to addActivityToStack. Once the activity is on the stack, every callback of
        // that user gets release().
        removeLaunchRecord(targetActivity.name, targetActivity.packageName, instanceId);

        ProcessStubManager processManager = getProcessManager(instanceId);
        processManager.addActivity(callingPid, callingUid, stubInfo, targetActivity);

		TaskStackManager activityManager = getActivityManager(instanceId);
		activityManager.addActivityToStack(targetActivity, callingPid, destroyToken, userId, stubIntent, instanceId);

		synchronized (activityCallbacks) {
			Map<String , IBinder> activityCallbackForUser = activityCallbacks.get(instanceId);
			if (activityCallbackForUser != null) {
				Iterator iterator = activityCallbackForUser.values().iterator();
				while (iterator.hasNext()) {
					IBinder binder = (IBinder)iterator.next();
					RemoteLaunchService appTracker = AppTrackerAdapter.asInterface(binder);
					try {
						appTracker.release();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		} //synchronized (activityCallbacks) {

	}

    @Override
	public void onProviderCreated(int callingPid, int callingUid, ProviderInfo stubInfo, ProviderInfo temp0, int userId) {
		ProcessStubManager processManager = getProcessManager(userId);
		processManager.addProvider(callingPid, callingUid, stubInfo, temp0);
	}

	@Override
	public void onServiceDestroyed(int callingPid, int callingUid, ServiceInfo stubInfo, ServiceInfo targetService, int userId) {
		ProcessStubManager processManager = getProcessManager(userId);
		processManager.removeService(callingPid, callingUid, stubInfo, targetService);
		noopInit();
	}

	/**
	 * Removes every entry that maps to the tracker's binder, whatever its key, by identity
	 * comparison. An exception while doing so is logged.
	 */
	@Override
	public void removeActivityCallback(int callingPid, int callingUid, RemoteLaunchService appTracker, int userId) {
		if (appTracker != null) {
			try {
				synchronized (activityCallbacks) {
					Map<String , IBinder> activityCallbackForUser = activityCallbacks.get(userId);
					if (activityCallbackForUser != null) {
						Iterator i = activityCallbackForUser.entrySet().iterator();
						while (i.hasNext()) {
							Map.Entry<String, IBinder> entry = (Map.Entry<String, IBinder>)i.next();
							if (entry.getValue() == appTracker.asBinder()) {
								i.remove();
							}
						}
					}
				}
			} catch (Exception e) {
				EngineLogger.error(TAG, "removeActivityCallback ", e );
			}
		}
	}

	@Override
	public void onServiceCreated(int callingPid, int callingUid, String packageName, String processName, ServiceInfo serviceInfo, String serviceName, int userId)
	{
		ProcessStubManager processManager = getProcessManager(userId);
		processManager.addService(callingPid, callingUid, packageName, processName, serviceInfo, serviceName);
	}

	/**
	 * Binds a newly attached stub process to its record and tells the service manager the stub is
	 * alive for the target process. It then drops other records with the same name; if any were
	 * dropped, their count is reported as same_target_item. It is synchronized like onProcessDied,
	 * so attaching and dying processes are handled one at a time.
	 */
	@Override
	public synchronized void onProcessAttached(int cpid, int cuid, String stubProc, String targProc, String targPack,
			IBinder client, int spid, int userId)
	{
		StringBuilder builder = new StringBuilder();
		builder.append("cpid = ").append(cpid);
		builder.append(" cuid = ").append(cuid);
		builder.append(" stubProc = ").append(stubProc);
		builder.append(" targProc = ").append(targProc);
		builder.append(" targPack = ").append(targPack);
		builder.append(" client = ").append(client);

		EngineLogger.verbose(TAG, builder.toString());

		ProcessStubManager processManager = getProcessManager(userId);
		ProcessStubManager.ProcessRecord processItem = processManager.attachProcess(cpid, stubProc, targProc,
				targPack, client, spid);
		ServiceManager serviceManager = getServiceManager(userId);
		serviceManager.onProcessAlive(processItem.stubId, targProc);
		List<ProcessStubManager.ProcessRecord> sameProcesses = processManager.removeSameNameProcesses(processItem);
		if ((sameProcesses != null) && (sameProcesses.size() > 0)) {
			String eventName = "same_target_item";
			String itemName = targProc;
			int itemValue = sameProcesses.size();
			AnalyticsProxy.onEvent(AppContextProvider.getContext(), eventName, itemName, itemValue);
		}
	}

	@Override
	public void cancelRecords(int cpid, String authority, int userId) {
		NotificationRecordManager manager = getProviderManager(userId);
		manager.cancelByPackage(cpid, authority);
	}

	/**
	 * Stops every process of the user that does not host stubPackage and releases its stub slot;
	 * RemoteExceptions are swallowed and the slot then stays registered.
	 */
	@Override
	public void killProcessesExcept(Intent targetIntent, String stubPackage, int userId) {
		ProcessStubManager processStubManager = getProcessManager(userId);

		List<ProcessStubManager.ProcessRecord> processes = processStubManager.getAllProcesses();
		for (ProcessStubManager.ProcessRecord process : processes) {
			IBinder binder = process.getBinder();
			List<String> packageNames = process.getPackageNames();
			if ((packageNames != null) && (packageNames.contains(stubPackage))) {
				continue;
			}
			if (binder != null) {
				IActivityService iActivityService = IActivityService.Stub.asInterface(binder);
				try {
					iActivityService.stop();
					StubRegistry.unregisterStub(process.stubName);
				} catch (RemoteException e1) {
				}
			}
		}
	}

	@Override
	public void registerIntentSender(IBinder binder, int pid, String packageName, int userId) {
		// The record is found by the binder caller's pid, not by the pid argument, which is stored
		// with the sender. Outside a binder call, Binder.getCallingPid returns this process's own
		// pid.
		EngineLogger.info(TAG, "registerIntentSender binder:" + binder.toString() + " pkg:" + packageName);
		ProcessStubManager processManager = getProcessManager(userId);
		ProcessStubManager.ProcessRecord process = processManager.findProcessByPid(Binder.getCallingPid());
		if (process != null) {
			process.putIntentSender(binder, pid, packageName);
		} else {
			EngineLogger.error(TAG, "processItem is NULL, pid = " + Binder.getCallingPid());
		}
	}

	/**
	 * Posts MSG_BEFOREKILL with result as 1 or 0 in arg1, the user in arg2 and the binder in obj.
	 */
	@Override
	public void notifyBeforeKill(IBinder thisProgram, boolean result, int userId) {
		Message message = Message.obtain();
		message.what = CoreHandler.MSG_BEFOREKILL;
		message.arg1 = result ? 1 : 0;
		message.arg2 = userId;
		message.obj = thisProgram;
		handler.sendMessage(message);
	}

	/**
	 * Cleans up a dead process in order: remove its record, broadcast the death, clear its
	 * activities, touch its stub slot, drop its receivers, notify callbacks and the plugin
	 * manager, report a possible launch crash, and finally run the base handling.
	 */
	@Override
	public synchronized void onProcessDied(@androidx.annotation.NonNull ProcessRecord info)
	{
		EngineLogger.error(TAG, "onProcessDied begin " + info.pid);
		ProcessStubManager processManager = getProcessManager(info.userId);
		ProcessStubManager.ProcessRecord processItem = processManager.removeProcessForStub(info.sequence, info.pid, info.uid);

		if (processItem != null) {
			// The broadcast carries only the first package name; a record with no packages is not
			// broadcast.
			if (processItem.getPackageNames().size() >= 1) {
				String packageName = processItem.getPackageNames().get(0);
				broadcastProcessKill(info.userId, packageName, processItem.getProcessName(), info.pid);
			}
		}

		TaskStackManager activityManager = getActivityManager(info.userId);
		activityManager.removeByPid(info.pid, info.uid);
		// The stub slot is touched only for a record that had a process name, a stub name and
		// components.
		if ((processItem != null) && (processItem.processName != null) && (processItem.stubName != null) && processItem.hasComponents()) {
			ServiceManager serviceManager = getServiceManager(info.userId);
			serviceManager.touchStub(processItem.stubId, processItem.processName);
		}

		ReceiverManager receiverManager = getReceiverManager(info.userId);
		receiverManager.removeReceiversForPid(info.pid);

		if (processItem != null) {
			synchronized (activityCallbacks) {
				Map<String , IBinder> activityCallbackForUser = activityCallbacks.get(info.userId);
				if (activityCallbackForUser != null) {
					Iterator iterator = activityCallbackForUser.values().iterator();
					while (iterator.hasNext()) {
						IBinder binder = (IBinder)iterator.next();
						RemoteLaunchService appTracker = AppTrackerAdapter.asInterface(binder);
						try {
							EngineLogger.error(TAG, "onProcessDied callback " +  (processItem.getPackageNames() != null && processItem.getPackageNames().size() > 0 ? processItem.getPackageNames().get(0) : null) + ", " + processItem.processName);
							// The first package name, or null when the record has none, is passed
							// together with the process name to each callback.
							appTracker.putExtra(processItem.getPackageNames() != null && processItem.getPackageNames().size() > 0 ? processItem.getPackageNames().get(0) : null, processItem.processName );
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
			} //synchronized (activityCallbacks) {

			// The plugin manager is told only when the dead process has at least one package.
			if (processItem.getPackageNames().size() >= 1) {
				mPluginManager.notifyProcessDied(info.userId, processItem.getPackageNames().get(0), info.pid);
			}
			reportLaunchException(processItem);
		}
		// The base handling runs after all local cleanup, whether or not a record was found.
		super.onProcessDied(info);
		EngineLogger.error(TAG, "onProcessDied end " + info.pid);
	}

	@Override
	public void unbindService(IActivityService client, ComponentTarget serviceInfo, IBinder IBinderKey, int userId)
	{
		EngineLogger.info(TAG, "unbindService IBinder:" + IBinderKey + " serviceInfo:" + (serviceInfo != null ? serviceInfo.toString() : null));
		ProcessStubManager processManager = getProcessManager(userId);
		IBinder clientBinder = processManager.getBinderForKey(serviceInfo);
		if (clientBinder == null) {
			EngineLogger.warn(TAG, "No find clientBinder");
		}
		IActivityService mIService = IActivityService.Stub.asInterface(clientBinder);
		if (mIService != null) {
			try {
				mIService.registerClient(client, IBinderKey);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void bindService(IActivityService client, ComponentTarget serviceInfo, IBinder IBinderKey, ComponentName name, int userId)
	{
        EngineLogger.info(TAG, "bindService IBinder:" + IBinderKey + " service:" + name + " serviceInfo:" + (serviceInfo != null ? serviceInfo.toString() : null));
		ProcessStubManager processManager = getProcessManager(userId);
		IBinder clientBinder = processManager.getBinderForKey(serviceInfo);
		if (clientBinder == null) {
			EngineLogger.warn(TAG, "No find clientBinder");
		}
		IActivityService mIService = IActivityService.Stub.asInterface(clientBinder);
		if (mIService != null) {
			try {
				mIService.registerClientWithName(client, IBinderKey, name);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets up the service in order: base init, a scan for stray plugin processes, theme helper
	 * setup, and creation of the user-0 managers. It then loads the window attributes, installs
	 * the patch, and starts the periodic performance report.
	 */
	@Override
	public void init(VirtualPackageService plugin, boolean mIsServiceReady)
    throws Exception
	{
		super.init(plugin, mIsServiceReady);

		killUncontrolledProcesses(mIsServiceReady);

		ThemeHelper.init(this.mHostContext);


		getServiceManager(0);
		getProcessManager(0);
		getActivityManager(0);
		getReceiverManager(0);
		// The record manager for user 0 is cleared with pid -1 and a null authority.
		getProviderManager(0).cancelByPackage(-1, null);
		loadWindowAttributes();
		installPatch();
		schedulePerformanceGuard();
	}

	@Override
	public void putActivityCallback(String packageName, RemoteLaunchService recorder, int userId) {
		if (recorder != null) {
			synchronized (activityCallbacks) {
				Map<String , IBinder> activityCallbackForUser = activityCallbacks.get(userId);
				if (activityCallbackForUser == null) {
					activityCallbackForUser = new HashMap<>();
					activityCallbacks.put(userId, activityCallbackForUser);
				}
				// Callbacks stored here are keyed by package name, so a later put for the same
				// package replaces the earlier callback.
				activityCallbackForUser.put(packageName, recorder.asBinder());
			}
		}
	}

	@Override
	public void removeReceiver(String androidId, String callingPackage, IBinder IBinderKey, int userId)
	{
		ReceiverManager receiverManager = getReceiverManager(userId);
		receiverManager.unregisterReceiver(androidId, callingPackage, IBinderKey);
	}

	@Override
	public boolean registerApplicationCallback(int mIndex, int callingPid, int callingUid, Callback callback, IBinder stubToken, int userId)
	{
		// Calls that come from this process itself are refused with false; others go to the base
		// registration.
		if (callingPid == android.os.Process.myPid()) {
			return false;
		}
		boolean result = super.registerApplicationCallback(mIndex, callingPid, callingUid, callback, stubToken, userId);
        EngineLogger.info(TAG, "registerApplicationCallback callingPid : %d,  curPid %d", new Object[] { Integer.valueOf(callingPid), Integer.valueOf(DockerClient.pid) });
		return result;
	}

	@Override
	public boolean canFinish(int callingPid, boolean isFinish) {
		return true;
	}

	/**
	 * Returns false when serviceInfo is null, when no process hosts it, or when the remote call
	 * fails. Otherwise it returns the result of stopServiceFlags for the component built from the
	 * package and class name.
	 */
	@Override
	public boolean stopService(Intent targetIntent, ComponentTarget serviceInfo, int startId, int userId)
	{
		EngineLogger.info(TAG, "stopService targetIntent:" + (targetIntent != null ? targetIntent.toString() : null) + " serviceInfo:" + (serviceInfo != null ? serviceInfo.toString() : null));
		if (serviceInfo == null) {
			return false;
		}
		ProcessStubManager processManager = getProcessManager(userId);
		IBinder clientBinder = processManager.getBinderForKey(serviceInfo);
		if (clientBinder == null) {
			EngineLogger.warn(TAG, "No find clientBinder");
			return false;
		}
		IActivityService mIService = IActivityService.Stub.asInterface(clientBinder);
		if (mIService != null) {
			try {
				return mIService.stopServiceFlags(new ComponentName(serviceInfo.packageName, serviceInfo.name), startId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public boolean finishActivityAffinity(IBinder token, int userId) {
		// Returns false for a null token or when the lookup throws; otherwise it returns the task
		// stack manager's answer.
		try {
			TaskStackManager manager = getActivityManager(userId);
			if ((manager != null) && (token != null)) {
				return manager.finishTaskWithAffinity(token);
			}
		} catch (Exception e) {
			EngineLogger.error(TAG, "finishActivityAffinity ", e);
		}
		return false;
	}

    /**
     * Always returns true. flag becomes the IntentRequest's requestCode and callingSession its
     * userId; handleActivityResult processes the request later on the main looper.
     */
    @Override
    public boolean setActivityResult(IBinder activityToken, int flag, Intent result, int callingSession) {
        IntentRequest request = new IntentRequest(flag, result, activityToken, callingSession);
        Message message = Message.obtain();
        message.what = CoreHandler.MSG_INTENTREQUEST;
        message.obj = request;
        handler.sendMessage(message);
		return true;
	}

	/**
	 * Returns the isVisible flag of the first record of the package with a matching process name;
	 * onApplicationCreate sets that flag. Missing records and exceptions give false.
	 */
	@Override
	public boolean isAppAlive(String packageName, String processName, int pid, int userId, int flags)
	{
		try {
			ProcessStubManager processStubManager = getProcessManager(userId);
			if (processStubManager != null && !TextUtils.isEmpty(packageName)) {
				List<ProcessStubManager.ProcessRecord> processItems = processStubManager.findProcessesByPackage(packageName);
				if (processItems != null) {
					for (int i = 0; i < processItems.size(); i++) {
						ProcessStubManager.ProcessRecord processRecord = processItems.get(i);
						if (processRecord != null) {
							if (!TextUtils.isEmpty(processRecord.processName) && processRecord.processName.equals(processName)) {
								return processRecord.isVisible;
							}
						}
					}
				}
			}
		} catch (Exception mException) {
			EngineLogger.error(TAG, "isAppAlive ", mException);
		}
		return false;
	}

	/**
	 * Works like killTasksExcluding, but the list is posted as MSG_KILLPROCESSLIST, which stops it
	 * without the foreground-task check. classLoader serves as the user id.
	 */
	@Override
	public boolean killProcessesExcluding(Set<String> packageNames, int classLoader) {
		ProcessStubManager processManager = getProcessManager(classLoader);
		List<ProcessStubManager.ProcessRecord> processRecords = processManager.getProcessesExcluding(packageNames);
		if (processRecords.size() != 0) {
			Message message = Message.obtain();
			message.what = CoreHandler.MSG_KILLPROCESSLIST;
			message.obj = processRecords;
			message.arg1 = classLoader;
			handler.sendMessage(message);
			return true;
		}
		return false;
	}

	/**
	 * callingUid selects the per-user process manager here. The result is -1 when no process with
	 * that pid is recorded.
	 */
	@Override
	public int getVirtualUid(int pid, int callingUid) {
		ProcessStubManager processManager = getProcessManager(callingUid);
		ProcessStubManager.ProcessRecord processItem = processManager.findProcessByPid(pid);
		if (processItem == null) {
			return -1;
		}
		return processItem.getVirtualUid();
	}

    @Override
    public List<String> getPackagesForPid(int callingPid, int callerIndex) {
		ProcessStubManager processManager = getProcessManager(callerIndex);
		// A new list is returned, so the caller can change it without touching the manager's data.
		return new ArrayList<>(processManager.getPackagesByPid(callingPid));
    }

	/**
	 * Finds the first process record whose stub name matches ignoring case, and returns components
	 * for its first service set. It returns null when no record matches or when the matching
	 * record's set is null or empty.
	 */
	@Override
	public synchronized ComponentName[] getServicesForStub(String stubName, int userId)
	{
		ProcessStubManager processManager = getProcessManager(userId);
		List<ProcessStubManager.ProcessRecord> allProcesses = processManager.getAllProcesses();
		for (ProcessStubManager.ProcessRecord processRecord : allProcesses)
		{
			if (stubName.equalsIgnoreCase(processRecord.stubName))
			{
				Set<ServiceInfo> serviceSet = processRecord.getFirstServiceSet();
				if ((serviceSet != null) && (serviceSet.size() != 0))
				{
					ComponentName[] componentName = new ComponentName[serviceSet.size()];
					int i2 = 0;
					for (ServiceInfo serviceInfo : serviceSet)
					{
						componentName[i2] = new ComponentName(serviceInfo.packageName,
								serviceInfo.name);
						i2 += 1;
					}
					return componentName;
				}
				return null;
			}
		}
		return null;
	}

	@Override
	public int getVUidForIntentSender(IBinder binder, int userId){
		EngineLogger.info(TAG, "getVUidForIntentSender binder:" + (binder != null ? binder.toString() : "null"));
		if (binder == null) return -1;
		ProcessStubManager processManager = getProcessManager(userId);
		List<ProcessStubManager.ProcessRecord> processRecords = processManager.getAllProcesses();
		for (ProcessStubManager.ProcessRecord processRecord : processRecords) {
			// The lookup is repeated for the matching record to get the value it returns.
			if (processRecord.getVirtualUidForIntentSender(binder) != -1) {
				return processRecord.getVirtualUidForIntentSender(binder);
			}
		}
		return -1;
	}

	/**
	 * Sums killAppProcesses over every user that has a process manager. Each call also posts that
	 * user's matching processes to be stopped.
	 */
	public int countProcessesForPackage(String packageName) {
		int processCount = 0;
		List<Integer> userIds = getUserIds();
		for (Integer userId : userIds) {
			processCount += killAppProcesses(packageName, userId.intValue());
		}
		return processCount;
	}

	@Override
	public Map<String, List<Integer>> getPackagePidMap(int userId) {
		ProcessStubManager processManager = getProcessManager(userId);
		return processManager.getPackagePidMap();
	}

	@Override
	public List<TaskSummary> getTaskSummaries(String packageName, int userId) {
		TaskStackManager manager = activityManagers.get(userId);
		List<TaskSummary> data;
		if (manager != null) {
			data = manager.getTaskSummaries(packageName);
		} else {
			data = new ArrayList<>();
		}
		return data;
	}

	/**
	 * userId -1 covers all users through countProcessesForPackage, and a null packageName takes
	 * all of the user's processes. The result counts distinct package names, excluding those in
	 * googlePackages, playStorePackages and one listed name, while the posted list still holds
	 * every process found. Example: two processes hosting {a, b} and {b, c} give 3.
	 */
	@Override
	public int killAppProcesses(String packageName, int userId) {
		if (userId == -1) {
			return countProcessesForPackage(packageName);
		}
		ProcessStubManager processManager = getProcessManager(userId);
		List<ProcessStubManager.ProcessRecord> ps;
		if (packageName == null) {
			ps = processManager.getAllProcesses();
		} else {
			ps = processManager.findProcessesByPackage(packageName);
		}

		int packagesCount = 0;
		if ((ps != null) && (ps.size() > 0)) {
			// The list both collects names and filters duplicates, since a name already in it is
			// skipped.
			List<String> disabledPackages = new ArrayList<>();
			EngineLogger.info(TAG, "compute kill process.size:" + ps.size() + "   " + userId);
			for (int i = 0; i < ps.size(); i++) {

				List<String> packages = (List<String>)((ProcessStubManager.ProcessRecord)ps.get(i)).getPackageNames();
				EngineLogger.info(TAG, "compute process pItem.pid:" + ((ProcessStubManager.ProcessRecord)ps.get(i)).getPid() + " pItem.pkg:" + ((ProcessStubManager.ProcessRecord)ps.get(i)).processName);
				for (int j = 0; j < packages.size(); j++) {
					String pp = (String)packages.get(j);
					if ((pp != null) && (!disabledPackages.contains(pp)) && !PackageFilters.googlePackages.contains(pp) && !PackageFilters.playStorePackages.contains(pp) && !"com.qihoo360.mobilesafe.apullsdk".equals(pp)) {

						disabledPackages.add(pp);
					}
				}
			}
			packagesCount = disabledPackages.size();

			Message message = Message.obtain();
			message.what = CoreHandler.MSG_KILLPROCESSLIST;
			message.arg1 = userId;
			message.obj = ps;
			handler.sendMessage(message);
		}
		return packagesCount;
	}

	@Override
	public void setCallerToken(IBinder callerToken, int userId) {
		TaskStackManager activityManager = getActivityManager(userId);
		activityManager.setCallerToken(callerToken);
	}

	@Override
	public String getBasePackageName(int userId) {
		TaskStackManager activityManager = getActivityManager(userId);
		return activityManager.getBasePackageName();
	}

	/** Results of the token's activity are no longer forwarded (a start with FLAG_ACTIVITY_FORWARD_RESULT took them over). */
	public void preventForwardResult(IBinder token, int userId) {
		getActivityManager(userId).setPreventForwardResult(token);
	}

	@Override
	public IBinder getCallerToken(int userId) {
		TaskStackManager activityManager = getActivityManager(userId);
		return activityManager.getCallerToken();
	}

    /**
     * Registers with the base class and stores the listener under componentName. A death recipient
     * then removes the entry only if it still holds this listener's binder.
     */
    @Override
    public void registerActivityCallback(String componentName, int userId, RemoteLaunchService listener) {
        super.registerActivityCallback(componentName, userId, listener);

        putActivityCallback(componentName, listener, userId);

        try {
			final IBinder binder = listener.asBinder();
			final String activityName = componentName;
			binder.linkToDeath(new IBinder.DeathRecipient() {
				public void binderDied()
				{
					binder.unlinkToDeath(this, 0);
					synchronized (activityCallbacks) {
						Map<String , IBinder> activityCallbackForUser = activityCallbacks.get(userId);
						if (activityCallbackForUser != null) {
							IBinder iBinder = activityCallbackForUser.get(activityName);
							if (iBinder == binder) {
								activityCallbackForUser.remove(activityName);
							}
						}
					}
				}
			}, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }


	/**
	 * Built only inside this class through the private constructor, by startPluginActivity, and
	 * read by handleActivityLaunch from msg.obj.
	 */
	public static class ActivityLaunchRequest
	{
		private ActivityLaunchRequest()
		{
		}

		public ActivityInfo activityInfo;
		public Intent intent;
		public int callingPid;

		public IBinder token;
		public Bundle extras;
		public int userId;
	}

    /**
     * Routes message codes to the static dispatch methods of the outer instance and logs a warning
     * for any other code. The constructor binds it to the main looper, whatever thread creates the
     * service.
     */
    public class CoreHandler
		extends Handler
	{
		private static final int MSG_ACTIVITYLAUNCH   = 1;
		private static final int MSG_RESULT           = 2;
		private static final int MSG_ACTIVITYIDLE     = 3;
		private static final int MSG_FORCE_REMOVESTUB = 5;
		private static final int MSG_BEFOREKILL       = 6;
		private static final int MSG_KILLPROCESSLIST  = 7;
		private static final int MSG_INTENTREQUEST    = 8;
		private static final int MSG_KILLTASKS        = 9;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_ACTIVITYLAUNCH: //1
				    CoreService.dispatchActivityLaunch(CoreService.this, msg);
					break;
				case MSG_RESULT: //2
				    CoreService.dispatchResultMessage(CoreService.this, msg);
					break;
				case MSG_ACTIVITYIDLE: //3
				    CoreService.dispatchIdleMessage(CoreService.this, msg);
					break;
				case MSG_FORCE_REMOVESTUB: //5
                    CoreService.dispatchEmptyMessage(CoreService.this, msg);
					break;
				// MSG_BEFOREKILL runs only its own branch.
				case MSG_BEFOREKILL: //6
				    CoreService.dispatchPatchMessage(CoreService.this, msg);
					break;
				case MSG_KILLPROCESSLIST:
					// 7
                    CoreService.dispatchKillMessage(CoreService.this, msg);
					break;
				case MSG_INTENTREQUEST:
				    CoreService.dispatchIntentRequest(CoreService.this, msg);
					break;
				case MSG_KILLTASKS: // 9
				    CoreService.dispatchKillTasksMessage(CoreService.this, msg);
					break;
				default:
                    EngineLogger.warn(CoreService.getTag(), "Unknown event");
					break;
			}
		}

		public CoreHandler()
		{
			super(Looper.getMainLooper());
		}
	}

	/**
	 * Carries a setActivityResult call to the main looper: requestCode holds the flag and userId
	 * the calling session.
	 */
	public static class IntentRequest
	{
		final int requestCode;
		final Intent intent;
		final IBinder token;
		final int userId;

		public IntentRequest(int requestCode, Intent intent, IBinder token, int userId) {
			this.requestCode = requestCode;
			this.intent = intent;
			this.token = token;
			this.userId = userId;
		}
	}

	/**
	 * Records one pending activity launch for recordLaunch and removeLaunchRecord; toString gives
	 * package/class for the analytics event.
	 */
	public class LaunchRecord
	{
		final String packageName;
		final String mName;
		final int mUserId;
		final long launchTime;

		public LaunchRecord(long launchTime, @androidx.annotation.NonNull ComponentName name, int userId) {
			this.launchTime = launchTime;
			mName = name.getClassName();
			packageName = name.getPackageName();
			mUserId = userId;
		}

		@Override
		public String toString(){
			return packageName + "/" + mName;
		}
	}

	/**
	 * Runs on the timer thread and reports the device model and the current Debug.getPss() value,
	 * in kilobytes, as guard_performance.
	 */
	public static class GuardPerformanceTask
		extends TimerTask
	{
		public GuardPerformanceTask() {}
		
		@Override
		public void run() {
			HashMap<String, String> props = new HashMap<>();
			props.put("model", Build.MODEL);
			props.put("pss", String.valueOf(Debug.getPss()));
			AnalyticsProxy.onTrackEvent(AppContextProvider.getContext(), "guard_performance", props);
		}
	}
}
