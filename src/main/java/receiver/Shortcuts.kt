/*
 * The outer class only scopes the receiver. On the shortcut-create action, the receiver posts a
 * CreateShortcutTask to the main-thread handler, so the task runs later on the UI thread, not
 * inside onReceive.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import welsarel.CreateShortcutTask
import welsarel.MainThreadExecutor

class Shortcuts {
    /**
     * 创建快捷方式
     */
    class ShortcutsReciever: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // TextUtils.equals returns false for a null action, so a null intent is ignored.
            if (TextUtils.equals("com.mitevex.dapp.shortcut.create", intent?.action)) {
                CreateShortcutTask(context).also {
                    MainThreadExecutor.mainHandler.post(it)
                }
            }
        }
    }
}
