/*
 * Turns every received broadcast into a constraints-changed request: it logs the incoming intent
 * and starts SystemAlarmService with action ACTION_CONSTRAINTS_CHANGED, whatever the intent holds.
 * Subclasses cannot change this because onReceive is final.
 */
package welsarel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

public abstract class ConstraintProxyReceiver extends BroadcastReceiver {
	public static final String TAG = WorkLog.createTag("ConstraintProxy");

	@Override
	public final void onReceive(Context context, Intent intent) {
		WorkLog.get().log(TAG, String.format("onReceive : %s", intent), new Throwable[0]);
		String commandAction = AlarmCommandHandler.commandAction;
		Intent intent3 = new Intent(context, SystemAlarmService.class);
		intent3.setAction("ACTION_CONSTRAINTS_CHANGED");
		context.startService(intent3);
	}
}
