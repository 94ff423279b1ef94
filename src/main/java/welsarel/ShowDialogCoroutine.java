/*
 * Body of a Kotlin suspend lambda that, run in a coroutine scope, attaches an app entry's pending
 * action to a progress dialog. It stops early for a finishing or destroyed activity and reuses the
 * passed dialog only while that dialog is added. Otherwise it shows a new dialog and checks that
 * the dialog really got added, showing a toast and stopping if not. It has no suspension point, so
 * one invokeSuspend call runs it to the end.
 */
package welsarel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitevex.dapp.viewmodel.dual.AppInfo;

public final class ShowDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppCompatActivity $activity;
    public final AppInfo $appInfo;
    public final ProgressDialogFragment $dialog;
    public final DialogListener $listener;
    /**
     * The coroutine scope handed to create, read back at the start of invokeSuspend.
     */
    public Object L$0;

    public ShowDialogCoroutine(AppCompatActivity appCompatActivity, AppInfo appInfo, ProgressDialogFragment progressDialogFragment, DialogListener dialogListener, Continuation continuation2) {
        super(2, continuation2);
        this.$activity = appCompatActivity;
        this.$appInfo = appInfo;
        this.$dialog = progressDialogFragment;
        this.$listener = dialogListener;
    }

    @Override // welsarel.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation2) {
        ShowDialogCoroutine showDialogCoroutine = new ShowDialogCoroutine(this.$activity, this.$appInfo, this.$dialog, this.$listener, continuation2);
        showDialogCoroutine.L$0 = obj;
        return showDialogCoroutine;
    }

    @Override // welsarel.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once, with EmptyItem as the incoming result.
        return ((ShowDialogCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(EmptyItem.INSTANCE);
    }

    @Override // welsarel.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        AppCompatActivity appCompatActivity = this.$activity;
        if (appCompatActivity.isFinishing() || appCompatActivity.isDestroyed()) {
            return EmptyItem.INSTANCE;
        }
        ProgressDialogFragment dialog = this.$dialog;
        // A dialog that is not currently added is dropped, and a new one is made in its place.
        if (dialog != null && !dialog.isAdded()) {
            dialog = null;
        }
        if (dialog == null) {
            dialog = new ProgressDialogFragment();
            if (!dialog.show(appCompatActivity)) {
                Toast.makeText(appCompatActivity, 2131820606, 0).show();
                return EmptyItem.INSTANCE;
            }
            Object added;
            // Any Throwable from the fragment manager calls is turned into a failure value instead
            // of escaping.
            try {
                androidx.fragment.app.FragmentManager supportFragmentManager = appCompatActivity.getSupportFragmentManager();
                supportFragmentManager.s(true);
                supportFragmentManager.x();
                added = Boolean.valueOf(dialog.isAdded());
            } catch (Throwable th) {
                added = ResultUtils.createFailure(th);
            }
            // a failed attempt counts as not added
            if (!(Boolean) (added instanceof FailureMarker ? Boolean.FALSE : added)) {
                Toast.makeText(appCompatActivity, 2131820606, 0).show();
                return EmptyItem.INSTANCE;
            }
        }
        AppInfo info = this.$appInfo;
        PendingDialogAction action = new PendingDialogAction(info, dialog, appCompatActivity, this.$listener);
        DialogListener explicit = new DialogListener(info, dialog, 2);
        // These fields are set before updateStatus so that it sees the new action, the listener
        // and the completed flag.
        dialog.pendingAction = action;
        dialog.binding2 = explicit;
        dialog.completed = true;
        dialog.updateStatus();
        return EmptyItem.INSTANCE;
    }
}
