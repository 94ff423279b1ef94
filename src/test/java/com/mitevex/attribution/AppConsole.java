package com.mitevex.attribution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.FrameLayout;
import android.widget.EditText;
import android.widget.TextView;
import com.qihoo.sdk.report.standin.ReportServer;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;
import welsarel.HomeAddTest;

/**
 * The start command (tools/start.sh): plays the host's part under Robolectric. It starts the
 * Application and the launcher activity that the manifest names, prints the screen, then takes a
 * person's input line by line from standard input and prints the screen after each:
 * tap X, long X, type X TEXT, back, wait MS, restart, reports (the uploads the report server
 * stand-in received), install PKG LABEL, allow PERMISSION, notifications, tap notification N, quit
 * (X is a view's text or id name). tap and long touch the view's centre in the window on top, as a
 * finger does (with no activity up, on a shortcut the app pinned); wait delivers the alarms that
 * fall due in it; the toasts shown are printed.
 */
// The app times its waits with System.currentTimeMillis; in these packages it follows the
// looper's clock, so `wait` lets that time pass.
@Config(instrumentedPackages = {"app.context", "welsarel"})
@RunWith(RobolectricTestRunner.class)
public class AppConsole {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** Stand-in for the report server: the report SDK uploads here; `reports` lists what came. */
    private ReportServer reports;

    /** Permission requests that `allow` has answered, and how many toasts have been printed. */
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    private int toasts, shortcuts;
    private long realTime;

    @Test
    public void run() throws Exception {
        // the framework's date checks (DateUtils.isToday: Home's once-a-day open event) read Robolectric's clock
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        reports = ReportServer.start(0);
        System.setProperty("report.server", reports.url());
        launch();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty()) continue;
            System.out.println("> " + line.trim());
            try {
                if (!command(words)) break;
            } catch (Throwable e) {
                System.out.println("error: " + e);
            }
            settle();
            print();
        }
    }

    private boolean command(String[] w) throws Exception {
        String arg = w.length > 1 ? (w.length > 2 && !w[0].equals("type") ? w[1] + " " + w[2] : w[1]) : "";
        switch (w[0]) {
            case "tap":
                if (w.length == 3 && w[1].equals("notification")) return tapNotification(Integer.parseInt(w[2]));
                return act(arg, false);
            case "long": return act(arg, true);
            case "type": {
                View v = find(w[1]);
                if (v instanceof EditText) ((EditText) v).setText(w.length > 2 ? w[2] : "");
                else System.out.println("no field " + w[1]);
                return true;
            }
            case "back": {
                Dialog dialog = dialog();
                View root = root();
                if (popup(root)) {
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (dialog != null && dialog.getWindow().getDecorView() == root) dialog.onBackPressed();
                else if (!stack.isEmpty()) stack.peek().get().onBackPressed();
                return true;
            }
            case "wait":
                passTime(Long.parseLong(arg));
                return true;
            case "install":
                HomeAddTest.install(w[1], w.length > 2 ? w[2] : w[1]);
                return true;
            case "allow":
                allow(arg.contains(".") ? arg : "android.permission." + arg);
                return true;
            case "notifications": {
                StatusBarNotification[] posted = notificationManager().getActiveNotifications();
                for (int i = 0; i < posted.length; i++) System.out.println("   " + (i + 1) + ": " + texts(posted[i].getNotification()));
                if (posted.length == 0) System.out.println("   no notifications");
                return true;
            }
            case "restart":
                while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
                launch();
                return true;
            case "reports":
                for (ReportServer.Upload upload : reports.uploads()) System.out.println(upload);
                return true;
            case "quit": return false;
            default:
                System.out.println("commands: tap X | long X | type X TEXT | back | wait MS | restart | reports"
                        + " | install PKG LABEL | allow PERMISSION | notifications | tap notification N | quit");
                return true;
        }
    }

    /** The launcher activity that the manifest names, as Android starts it. */
    private void launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        start(intent);
        settle();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) stack.peek().pause();
            System.out.println("   starts " + type.getName());
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            System.out.println("cannot start " + intent);
        }
    }

    /** Runs what is due on the main looper, starts the activities asked for, drops finished ones. */
    private void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            for (ActivityController<? extends Activity> c : stack) {
                if (next != null) break;
                next = shadowOf(c.get()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                start(next);
                changed = true;
            }
            List<ActivityController<? extends Activity>> finished = new ArrayList<>();
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get().isFinishing()) finished.add(c);
            }
            for (ActivityController<? extends Activity> c : finished) {
                Activity done = c.get();
                boolean top = stack.peek() == c;
                stack.remove(c);
                c.pause().stop().destroy();
                if (top && !stack.isEmpty()) {
                    Activity below = stack.peek().get();
                    Intent result = shadowOf(done).getResultIntent();
                    shadowOf(below).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), result);
                    stack.peek().resume();
                }
                changed = true;
            }
            if (!changed) return;
        }
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The window on top: of the top activity's window and the windows shown over it (dialogs, and
     * popups or context menus over those), the last shown, as the window manager stacks them.
     */
    private View root() {
        if (stack.isEmpty()) return null;
        List<IBinder> owned = new ArrayList<>(Collections.singletonList(stack.peek().get().getActivityToken()));
        View top = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (!owned.contains(params.token)) continue;
            owned.add(window.getWindowToken());
            if (window.getVisibility() == View.VISIBLE && (top == null || params.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION)) top = window;
        }
        return top;
    }

    /** Whether the window is neither the top activity's nor the dialog's: a popup or context menu. */
    private boolean popup(View root) {
        Dialog dialog = dialog();
        return root != null && (dialog == null || dialog.getWindow().getDecorView() != root)
                && (stack.isEmpty() || stack.peek().get().getWindow().getDecorView() != root);
    }

    /** Lets time pass on the main looper, firing on the way each alarm that falls due, as AlarmManager does. */
    private void passTime(long left) throws InterruptedException {
        realTime = 10_000;
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        while (true) {
            ShadowAlarmManager.ScheduledAlarm next = null;
            long in = left;
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                boolean wall = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
                long due = alarm.triggerAtTime - (wall ? ShadowSystem.currentTimeMillis() : SystemClock.elapsedRealtime());
                if (due <= in) {
                    next = alarm;
                    in = due;
                }
            }
            if (next == null) break;
            in = Math.max(0, in);
            idle(in);
            left -= in;
            alarms.fireAlarm(next);
            settle();
        }
        idle(left);
    }

    /** Lets time pass on the main looper; the first ten seconds of a wait pass in real time too, for the app's background threads (cloning, loading). */
    private void idle(long millis) throws InterruptedException {
        for (; millis > 0 && realTime > 0; millis -= 20, realTime -= 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, millis)));
        }
        if (millis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The system dialog's Allow: grants the permission and answers the requests that asked for it. */
    private void allow(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        for (ActivityController<? extends Activity> c : stack) {
            ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
            if (asked == null || answered.contains(asked) || !Arrays.asList(asked.requestedPermissions).contains(permission)) continue;
            answered.add(asked);
            int[] results = new int[asked.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) results[i] = c.get().checkSelfPermission(asked.requestedPermissions[i]);
            c.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        }
    }

    private static NotificationManager notificationManager() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /** The notification's custom view, as the shade shows it. */
    private static View view(Notification n) {
        FrameLayout shade = new FrameLayout(RuntimeEnvironment.getApplication());
        return n.contentView != null ? n.contentView.apply(RuntimeEnvironment.getApplication(), shade) : null;
    }

    private static String texts(Notification n) {
        StringBuilder out = new StringBuilder();
        CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE), text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        if (title != null || text != null) return (title != null ? title : "") + (text != null ? "  " + text : "");
        List<View> views = new ArrayList<>();
        collect(view(n), views);
        for (View v : views) if (v instanceof TextView) out.append(((TextView) v).getText()).append("  ");
        return out.toString().trim();
    }

    /** A person's tap on the N-th notification: its content intent, or the click the app set on its custom view. */
    private boolean tapNotification(int number) throws Exception {
        StatusBarNotification posted = notificationManager().getActiveNotifications()[number - 1];
        Notification n = posted.getNotification();
        if (n.contentIntent != null) {
            n.contentIntent.send();
        } else {
            List<View> views = new ArrayList<>();
            collect(view(n), views);
            for (View v : views) if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
        }
        if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) notificationManager().cancel(posted.getTag(), posted.getId());
        return true;
    }

    private boolean act(String target, boolean longPress) {
        View v = find(target);
        if (v == null) {
            // with no screen of the app showing it: a shortcut pinned on the home screen, as the launcher starts it
            for (ShortcutInfo pinned : RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
                if (!longPress && stack.isEmpty() && target.equals(pinned.getShortLabel().toString())) {
                    start(pinned.getIntent());
                    return true;
                }
            }
            System.out.println("nothing shows " + target);
            return true;
        }
        if (!longPress && v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) v).getText();
            String s = text.toString();
            for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if (s.substring(text.getSpanStart(span), text.getSpanEnd(span)).equals(target)) {
                    span.onClick(v);
                    return true;
                }
            }
        }
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            System.out.println(target + " takes no room on the screen (" + v.getWidth() + "x" + v.getHeight() + ")");
            return true;
        }
        // a finger: down at the view's centre in its window, held for a long press, then up
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(v.getRootView(), down, MotionEvent.ACTION_DOWN, x, y);
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(v.getRootView(), down, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 100));
        return true;
    }

    private static void touch(View window, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    private View find(String target) {
        List<View> views = new ArrayList<>();
        collect(root(), views);
        for (View v : views) if (target.equals(idName(v))) return v;
        for (View v : views) if (v instanceof TextView && target.equals(((TextView) v).getText().toString())) return v;
        for (View v : views) if (v instanceof TextView && ((TextView) v).getText().toString().contains(target)) return v;
        return null;
    }

    private static void collect(View v, List<View> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void print() {
        System.out.println("== " + (stack.isEmpty() ? "no activity" : stack.peek().get().getClass().getName()));
        View root = root();
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow().getDecorView() == root) System.out.println("   dialog: " + dialog.getClass().getName());
        else if (popup(root)) System.out.println("   popup");
        List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("   toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        }
        List<ShortcutInfo> pinned = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        for (; shortcuts < pinned.size(); shortcuts++) System.out.println("   pinned to the home screen: " + pinned.get(shortcuts).getShortLabel());
        for (ActivityController<? extends Activity> c : stack) {
            ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
            if (asked != null && !answered.contains(asked)) System.out.println("   asks for " + String.join(", ", asked.requestedPermissions) + " (answer: allow PERMISSION)");
        }
        List<View> views = new ArrayList<>();
        collect(root, views);
        for (View v : views) {
            if (v instanceof android.webkit.WebView) System.out.println("   [page] " + ((android.webkit.WebView) v).getUrl());
            if (!(v instanceof TextView)) continue;
            String text = ((TextView) v).getText().toString();
            if (text.isEmpty() && !(v instanceof EditText)) continue;
            String id = idName(v);
            System.out.println("   " + (v instanceof EditText ? "[field] " : v.isClickable() ? "[button] " : "")
                    + text + (id != null ? "  (" + id + ")" : ""));
        }
    }
}
