/*
 * Packs six short coroutine bodies into one SuspendLambda class: caseIndex picks which body runs,
 * and arg holds the object that body acts on. A caller starts the lambda through invoke, which
 * builds a fresh instance with create and runs invokeSuspend at once with EmptyItem.INSTANCE.
 * Every body returns EmptyItem, so none of them suspends. create copies arg and caseIndex into the
 * new instance, except for body 4, whose argument is the value handed to invoke. The bodies show
 * failure toasts, update a progress dialog, acknowledge a billing purchase, push registry entries
 * and log a remote config error.
 */
package welsarel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.mitevex.attribution.R;

import com.mitevex.dapp.apiservice.room.dualdao.DualBean;

import java.util.Iterator;
import java.util.List;

public final class ActionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Input for the chosen body: an activity, progress dialog, purchase, list of DualBean, string
     * or BooleanCallback, matched to caseIndex.
     */
    public Object arg;
    /**
     * Fixed at construction. Values 0 to 4 select their own bodies, and any other value falls to
     * the default body, which create re-creates with index 5.
     */
    public final int caseIndex;

    /**
     * Used for every body except 4. It passes arity 2 to SuspendLambda because invoke takes a
     * scope plus a continuation.
     */
    public ActionContinuation(Object obj, Continuation continuation2, int i) {
        super(2, continuation2);
        this.caseIndex = i;
        this.arg = obj;
    }

    /**
     * Only for body 4: i is the arity handed to SuspendLambda, and arg stays null until create
     * assigns it.
     */
    public ActionContinuation(int i, Continuation continuation2) {
        super(i, continuation2);
        this.caseIndex = 4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        switch (caseIndex) {
            case 0:
                return new ActionContinuation((AppCompatActivity) this.arg, continuation2, 0);
            case 1:
                return new ActionContinuation((ProgressDialogFragment) this.arg, continuation2, 1);
            case 2:
                return new ActionContinuation((Purchase) this.arg, continuation2, 2);
            case 3:
                return new ActionContinuation((List) this.arg, continuation2, 3);
            case 4:
                // Body 4 takes its arg from obj, the String given to invoke, rather than from this
                // instance.
                ActionContinuation actionContinuation = new ActionContinuation(2, continuation2);
                actionContinuation.arg = obj;
                return actionContinuation;
            default:
                return new ActionContinuation((BooleanCallback) this.arg, continuation2, 5);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch is the same create-then-run step. They differ only in the cast of obj: a
        // String for body 4 and a CoroutineScope elsewhere.
        switch (caseIndex) {
            case 0:
                return ((ActionContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(EmptyItem.INSTANCE);
            case 1:
                return ((ActionContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(EmptyItem.INSTANCE);
            case 2:
                return ((ActionContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(EmptyItem.INSTANCE);
            case 3:
                return ((ActionContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(EmptyItem.INSTANCE);
            case 4:
                return ((ActionContinuation) create((String) obj, (Continuation) obj2)).invokeSuspend(EmptyItem.INSTANCE);
            default:
                return ((ActionContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(EmptyItem.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i7 = this.caseIndex;
        EmptyItem emptyItem = EmptyItem.INSTANCE;
        switch (i7) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Each body first rethrows any failure carried in the resume result, so a failed
                // continuation never reaches the side effects below.
                ResultUtils.throwOnFailure(obj);
                AppCompatActivity appCompatActivity = (AppCompatActivity) this.arg;
                // The toast is skipped once the activity is finishing or destroyed; the duration 0
                // is Toast.LENGTH_SHORT.
                if (!appCompatActivity.isFinishing() && !appCompatActivity.isDestroyed()) {
                    Toast.makeText(appCompatActivity, R.string.hcel_read_failed, 0).show();
                }
                return emptyItem;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) this.arg;
                // Moves the dialog to the unzipping phase and clears the completed flag before
                // updateStatus runs, so the refresh sees both new values.
                progressDialogFragment.setStatus(DownloadStatus.UNZIPPING);
                progressDialogFragment.setCompleted(false);
                progressDialogFragment.updateStatus();
                return emptyItem;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                BillingClient billingClient = BillingManager.billingClient;
                // billingClient must be set on BillingManager before this body runs; otherwise
                // throwUninitialized reports it by name.
                if (billingClient == null) {
                    KotlinIntrinsics.throwUninitialized("billingClient");
                    throw null;
                }
                String str = ((Purchase) this.arg).getPurchaseToken();
                // A null token fails here, before any params are built or sent.
                if (str == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams acknowledgeParams = new AcknowledgePurchaseParams();
                acknowledgeParams.purchaseToken = str;
                // The result of the acknowledge call goes to
                // BillingManager.attributionController12, not back to this coroutine.
                billingClient.acknowledgePurchase(acknowledgeParams, BillingManager.attributionController12);
                return emptyItem;
            case 3:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                try {
                    AssetHelper assetHelper = AssetHelper.INSTANCE;
                    List list = (List) this.arg;
                    assetHelper.getClass();
                    KotlinIntrinsics.checkNotNullParameter(list, "beans");
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        DualBean dualBean = (DualBean) it.next();
                        // Each bean passes its user id, package name and notify flag to the
                        // registry, in list order.
                        DualAppRegistry.INSTANCE.updateEntry(dualBean.getUserId(), dualBean.getPackageName(), dualBean.isNotifyEnabled());
                    }
                } catch (Throwable th2) {
                    // Any throwable, including a failed element cast, is printed and swallowed.
                    // The body still returns normally, but beans after the failing one are not
                    // applied.
                    th2.printStackTrace();
                }
                return emptyItem;
            case 4:
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                // The string passed to invoke is appended to the message as is.
                Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + ((String) this.arg));
                return emptyItem;
            default:
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(obj);
                // Shows the failure toast through the application context from AppContextProvider,
                // then reports false to the stored callback.
                Toast.makeText(AppContextProvider.get(), AppContextProvider.get().getString(R.string.remote_banner_download_failed), 0).show();
                ((BooleanCallback) this.arg).invoke(Boolean.FALSE);
                return emptyItem;
        }
    }
}
