package com.mitevex.attribution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.qihoo.sdk.report.standin.ReportServer;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (tools/start.sh): plays the host's part under Robolectric. It starts the
 * Application and the launcher activity that the manifest names, prints the screen, then takes a
 * person's input line by line from standard input and prints the screen after each:
 * tap X, long X, type X TEXT, back, wait MS, restart, reports (the uploads the report server
 * stand-in received), quit (X is a view's text or id name).
 */
// The app times its waits with System.currentTimeMillis; in these packages it follows the
// looper's clock, so `wait` lets that time pass.
@Config(instrumentedPackages = {"app.context", "welsarel"})
@RunWith(RobolectricTestRunner.class)
public class AppConsole {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** Stand-in for the report server: the report SDK uploads here; `reports` lists what came. */
    private ReportServer reports;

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

    private boolean command(String[] w) {
        String arg = w.length > 1 ? (w.length > 2 && !w[0].equals("type") ? w[1] + " " + w[2] : w[1]) : "";
        switch (w[0]) {
            case "tap": return act(arg, false);
            case "long": return act(arg, true);
            case "type": {
                View v = find(w[1]);
                if (v instanceof EditText) ((EditText) v).setText(w.length > 2 ? w[2] : "");
                else System.out.println("no field " + w[1]);
                return true;
            }
            case "back": {
                Dialog dialog = dialog();
                if (dialog != null) dialog.onBackPressed();
                else if (!stack.isEmpty()) stack.peek().get().onBackPressed();
                return true;
            }
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
                return true;
            case "restart":
                while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
                launch();
                return true;
            case "reports":
                for (ReportServer.Upload upload : reports.uploads()) System.out.println(upload);
                return true;
            case "quit": return false;
            default:
                System.out.println("commands: tap X | long X | type X TEXT | back | wait MS | restart | reports | quit");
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

    private View root() {
        Dialog dialog = dialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        return stack.isEmpty() ? null : stack.peek().get().getWindow().getDecorView();
    }

    private boolean act(String target, boolean longPress) {
        View v = find(target);
        if (v == null) {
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
        View clickable = v;
        while (!(longPress ? clickable.isLongClickable() : clickable.isClickable())
                && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        if (longPress) clickable.performLongClick();
        else clickable.performClick();
        return true;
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
        Dialog dialog = dialog();
        if (dialog != null) System.out.println("   dialog: " + dialog.getClass().getName());
        List<View> views = new ArrayList<>();
        collect(root(), views);
        for (View v : views) {
            if (!(v instanceof TextView)) continue;
            String text = ((TextView) v).getText().toString();
            if (text.isEmpty() && !(v instanceof EditText)) continue;
            String id = idName(v);
            System.out.println("   " + (v instanceof EditText ? "[field] " : v.isClickable() ? "[button] " : "")
                    + text + (id != null ? "  (" + id + ")" : ""));
        }
    }
}
