/*
 * A Runnable that carries five untyped objects and an integer kind; run() casts them according to
 * kind to do one of four jobs. Kind 0 records a media browser subscription for a registered
 * callback. Kind 1 answers a custom action with result code -1. Kind 2 starts a work id in the
 * foreground, starts a service for it and completes a future. Any other kind launches an activity
 * for result. The typed constructors fix kinds 1 and 3 and map their arguments onto the shared
 * fields; the generic constructor leaves that mapping to the caller.
 */
package welsarel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class DispatchTask implements Runnable {
    public final Object owner;
    public final Object source;
    public final Object key;
    public final Object data;
    public final int kind;
    public final Object callback;

    /**
     * Fixes kind 1; the callback stored here is the ResultReceiver that run() answers with -1.
     */
    public DispatchTask(BrowserServiceBinder owner, RemoteCallbacks source, String key, Bundle data, ResultReceiver callback) {
        this.kind = 1;
        this.owner = owner;
        this.source = source;
        this.key = key;
        this.data = data;
        this.callback = callback;
    }

    /**
     * Fixes kind 3, which run() handles in its default branch; fields are filled out of name
     * order: owner holds the extras map, source the requester and callback the activity.
     */
    public DispatchTask(ActivityRequester owner, Activity activity, String first, String second, Map extras) {
        this.kind = 3;
        this.source = owner;
        this.callback = activity;
        this.key = first;
        this.data = second;
        this.owner = extras;
    }

    /**
     * Field roles follow run(): kind 0 expects a BrowserServiceBinder owner, RemoteCallbacks
     * source, String id key, IBinder callback and Bundle data; kind 2 expects a ForegroundUpdater
     * owner, ResultFuture source, UUID key, ForegroundDetails callback and Context data.
     */
    public DispatchTask(Object owner, Object source, Object key, Object callback, Object data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.source = source;
        this.key = key;
        this.callback = callback;
        this.data = data;
    }



    @Override
    public final void run() {
        switch (kind){
            case 0:
                    String id = (String) key;
                    IBinder token = ((RemoteCallbacks) source).messenger.getBinder();
                BrowserServiceBinder subscribeParam = (BrowserServiceBinder) owner;
                MediaBrowserServiceCompat service = (MediaBrowserServiceCompat) subscribeParam.service;
                // The connection is looked up by the caller's messenger binder; an unknown binder
                // only logs a warning and returns.
                BrowserConnection connection = (BrowserConnection) service.b.getOrDefault(token, null);
                if (connection == null) {
                    LogHelper.warnWithValue("addSubscription for callback that isn't registered id=", id, "MBServiceCompat");
                    return;
                }

                HashMap subscriptions = connection.subscriptions;
                IBinder callbackToken = (IBinder) callback;

                Bundle options = (Bundle) data;
                // Each id maps to a list of (token, options) pairs; a new list is created on first
                // use and stored back below.
                List<ValuePair> callbackList = (List<ValuePair>) subscriptions.get(id);
                if (callbackList == null) {
                    callbackList = new ArrayList<>();
                }
                for (ValuePair callback : callbackList) {
                    // A pair with the same token by identity and fj1.I returning true for the two
                    // option bundles counts as a duplicate, and the run ends without change.
                    if (callbackToken == callback.first &&
                            fj1.I(options, (Bundle) callback.second)) {
                        return;
                    }
                }
                callbackList.add(new ValuePair(callbackToken, options));
                subscriptions.put(id, callbackList);
                if (options == null) {
                    service.b();
                } else {
                    service.b();
                }
                RuntimeException e = new IllegalStateException(
                        TextJoiner.appendAll(new StringBuilder("onLoadChildren must call detach() or sendResult() before returning for package="),
                                connection.packageName, " id=", id));
                throw e;
            case 1:
                    IBinder remote = ((RemoteCallbacks) source).messenger.getBinder();

                // Only registered callbacks get an answer; otherwise the action and extras are
                // logged and the receiver is never called.
                if ((BrowserConnection) ((MediaBrowserServiceCompat) ((BrowserServiceBinder) owner).service).b.getOrDefault(remote, null) ==
                        null) {
                    Log.w("MBServiceCompat", "sendCustomAction for callback that isn't registered action="
                            + key + ", extras=" + data);
                    return;
                }

                ((ResultReceiver) callback).send(-1, null);
                return;
            case 2:
                try {
                    // If the future already holds the cancelled marker, it is completed with null
                    // and the work state is never read.
                    if (!(((ResultFuture) source).value instanceof CancelledMarker)) {
                        String stringId = ((UUID) key).toString();
                        ForegroundUpdater workInfo = ((ForegroundUpdater) owner);
                        int currentState = workInfo.workSpecs.getState(stringId);
                        // A foreground start happens only when the state is non-zero and o93.a
                        // returns false for it; otherwise the IllegalStateException below is
                        // thrown, and the catch stores it as the future's exception.
                        if (currentState != 0) {
                            if (!o93.a(currentState)) {
                                ((WorkProcessor) ((ForegroundUpdater) owner).processor).startForeground(stringId, (ForegroundDetails) callback);
                                Intent intent =
                                        ForegroundIntents.createStartIntent((Context) data, stringId, (ForegroundDetails) callback);
                                ((Context) data).startService(intent);
                                ((ResultFuture) source).set(null);
                                // Returning here skips the trailing set(null), so the future is
                                // completed only once.
                                return;
                            }
                        }
                        throw new IllegalStateException("Calls to setForegroundAsync() must complete "
                                + "before a ListenableWorker signals completion of work by "
                                + "returning an instance of Result.");
                    }
                    ((ResultFuture) source).set(null);
                } catch (Throwable t) {
                    ((ResultFuture) source).setException(t);
                }
                return;
            default:
                    ActivityRequester view = ((ActivityRequester) source);
                // The request state is notified before the intent is built, and the launch always
                // uses request code 0 whatever the key holds.
                view.requestState.onLaunch();
                String requestCode = ((String) key);
                String hint = (String) data;
                Map permissionToRequestCodeMap = (Map) owner;

                ((Activity) callback).startActivityForResult(
                        IntentFactory.buildIntent(requestCode, hint, permissionToRequestCodeMap), 0
                );
        }
    }
}
