/*
 * Packages one deferred action into a Runnable. A constructor stores an integer opcode and up to
 * four argument objects, and run() switches on the opcode, casts the slots to the types that
 * branch expects, and then either forwards them to a static helper or does the work inline. The
 * slots are typed Object and their meaning changes with each opcode, so the opcode and the slot
 * contents must be chosen together at construction. A few branches hold real logic: backend lookup
 * and event scheduling, reflective billing queries through dynamic proxies, click prediction, and
 * reading pending timestamps from a SQLite table while signalling a latch.
 */
package welsarel;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.google.android.ump.FormError;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.vungle.ads.internal.VungleInitializer;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Logger;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch run() takes. Values 0 through 24 have their own cases, and every other
     * value runs the default branch.
     */
    public final int opcode;
    /**
     * The four slots are argument holders whose types depend on the opcode. If a slot's content
     * does not match the cast in the chosen case, run() throws ClassCastException. Slots that a
     * case never reads can be null.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Fixes the opcode to 16 and fills the slots in the positions case 16 reads: owner in first,
     * file in second, retry action in third, callback in fourth.
     */
    public DispatchRunnable(com.applovin.impl.sdk.d_2 owner, File file, com.applovin.impl.sdk.d_2.c_2 retryAction, com.applovin.impl.sdk.d_2.a_2 callback) {
        this.opcode = 16;
        this.first = owner;
        this.second = file;
        this.third = retryAction;
        this.fourth = callback;
    }

    /**
     * Fixes the opcode to 1 with the slot layout case 1 expects. The listener goes into first and
     * the download error into second, which is not the parameter order.
     */
    public DispatchRunnable(DownloadRequest req, BaseAdLoader loader, BaseAdLoader$assetDownloadListener$1 asset, AssetDownloadListener.DownloadError de) {
        this.opcode = 1;
        this.third = req;
        this.fourth = loader;
        this.first = asset;
        this.second = de;
    }

    /**
     * General form for every other opcode. The first parameter fills second and the second
     * parameter fills first, so callers must pass them in that swapped order for the casts in
     * run() to succeed.
     */
    public DispatchRunnable(Object second, Object first, Object third, Object fourth, int opcode) {
        this.opcode = opcode;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch(this.opcode) {
            case 0:
                // Uses the same slot layout as case 1, except that second holds a File instead of
                // a download error. The helper receives the slots in a different order from how
                // they are stored.
                BaseAdLoader$assetDownloadListener$1.a((File)this.second, (BaseAdLoader$assetDownloadListener$1)this.first, (DownloadRequest)this.third, (BaseAdLoader)this.fourth);
                break;
            case 1:
                BaseAdLoader$assetDownloadListener$1.c((DownloadRequest)this.third, (BaseAdLoader)this.fourth, (BaseAdLoader$assetDownloadListener$1)this.first, (AssetDownloadListener.DownloadError)this.second);
                break;
            // Resolves the request's backend by name and schedules the event under the store's
            // guard. The listener hears the outcome on every path: null means success, and a
            // non-null exception means failure.
            case 2: {
                EventScheduler owner = (EventScheduler)this.second;
                ClientRequest req = (ClientRequest)this.first;
                String name = req.backendName;
                FailureListener listener = (FailureListener)this.third;
                Logger logger = EventScheduler.LOGGER;
                try {
                    TransportBackend backend = owner.backendRegistry.get(name);
                    // An unregistered name is not thrown. It is logged, reported to the listener
                    // as an IllegalArgumentException, and the event is never scheduled.
                    if (backend == null) {
                        String msg = "Transport backend '" + name + "' is not registered";
                        logger.warning(msg);
                        listener.onFailure(new IllegalArgumentException(msg));
                    } else {
                        // The backend decorates the event from the fourth slot, and the guarded
                        // task receives the decorated result rather than the raw event.
                        TransportEvent event = ((DefaultTransportBackend)backend).decorate((TransportEvent)this.fourth);
                        ((EventStore)owner.guard).runGuarded(new CriticalSectionTask(owner, req, event, 1));
                        listener.onFailure(null);
                    }
                }
                catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    listener.onFailure(e);
                    return;
                }
                break;
            }
            case 3:
                EventServiceImpl.b((EventServiceImpl)this.second, (String)this.first, (Map)this.third, (Map)this.fourth);
                break;
            case 4:
                ImageViewUtils.b((String)this.second, (com.applovin.impl.sdk.l_2)this.first, (ImageView)this.third, (Uri)this.fourth);
                break;
            // Runs a billing query by reflection. A dynamic proxy implementing the resolver's
            // listener interface wraps the runnable as the callback, the request and argument list
            // become the query parameters, and the query method is invoked on the client.
            case 5: {
                LegacyBillingBridge resolver = (LegacyBillingBridge)this.second;
                Runnable runnable = (Runnable)this.first;
                QueryRequest target = (QueryRequest)this.third;
                ArrayList args = (ArrayList)this.fourth;
                // When the gate reports the class as disabled, the whole query is skipped without
                // any report, and the proxy is never built.
                if (!FeatureGate.isDisabled(LegacyBillingBridge.class)) {
                    try {
                        Class runnableProxyClazz = resolver.listenerInterface;
                        Class[] interfaces = new Class[]{runnableProxyClazz};
                        ClassLoader classLoader = runnableProxyClazz.getClassLoader();
                        InvocationHandler handler = new ProxyCallbackHandler(resolver, runnable, 0);
                        // The proxy is created with the listener interface's own class loader and
                        // implements only that interface, so it can be passed where the query
                        // method expects a listener.
                        Object runnableProxy = Proxy.newProxyInstance(classLoader, interfaces, handler);
                        Object target2 = resolver.paramsFactory.create(target, args);
                        Class clientClass = resolver.clientClass;
                        Method queryMethod = resolver.queryMethod;
                        Object clientInstance = null;
                        // The client instance is read only when the resolver itself is not
                        // disabled. If the resolver is disabled, or reading the instance throws,
                        // null is passed as the receiver of the reflective call.
                        if (!FeatureGate.isDisabled(resolver)) {
                            try {
                                clientInstance = resolver.clientInstance;
                            }
                            catch (Throwable instanceError) {
                                FeatureGate.handleThrowable(resolver, instanceError);
                            }
                        }

                        ReflectionUtils.invoke(clientClass, queryMethod, clientInstance, target2, runnableProxy);
                    }
                    catch (Throwable error) {
                        FeatureGate.handleThrowable(LegacyBillingBridge.class, error);
                    }
                }
                break;
            }
            // Performs the same reflective query as case 5, with two differences. The handler
            // receives the runnable inside an Object array with mode 1, and the parameters come
            // from buildParams, whose null result skips the query entirely.
            case 6: {
                BillingBridge resolver2 = (BillingBridge)this.second;
                Runnable runnable2 = (Runnable)this.first;
                QueryRequest target3 = (QueryRequest)this.third;
                ArrayList args2 = (ArrayList)this.fourth;
                if (!FeatureGate.isDisabled(BillingBridge.class)) {
                    try {
                        Class runnableProxy = resolver2.listenerInterface;
                        Object clientInstance = null;
                        Class[] interfaces = new Class[]{runnableProxy};
                        ClassLoader classLoader2 = runnableProxy.getClassLoader();
                        InvocationHandler handler = new ProxyCallbackHandler(resolver2, new Object[]{runnable2}, 1);
                        Object proxyAdCache = Proxy.newProxyInstance(classLoader2, interfaces, handler);
                        Object params = resolver2.buildParams(target3, args2);
                        if (params != null) {
                            Class clientClass = resolver2.clientClass;
                            Method queryMethod = resolver2.queryMethod;
                            if (!FeatureGate.isDisabled(resolver2)) {
                                try {
                                    clientInstance = resolver2.clientInstance;
                                }
                                catch (Throwable instanceError) {
                                    FeatureGate.handleThrowable(resolver2, instanceError);
                                }
                            }

                            ReflectionUtils.invoke(clientClass, queryMethod, clientInstance, params, proxyAdCache);
                        }
                    }
                    catch (Throwable error) {
                        FeatureGate.handleThrowable(BillingBridge.class, error);
                    }
                }
                break;
            }
            case 7:
                InMobiSdk.a((Context)this.second, (SdkInitializationListener)this.first, (String)this.third, (JSONObject)this.fourth);
                break;
            case 8:
                MaxFullscreenAdImpl.r((MaxFullscreenAdImpl)this.second, (Activity)this.first, (Context)this.third, (com.applovin.impl.i_2)this.fourth);
                break;
            case 9:
                MaxFullscreenAdImpl.m((MaxFullscreenAdImpl)this.second, (String)this.first, (String)this.third, (Activity)this.fourth);
                break;
            case 10:
                MediationServiceImpl.d((MediationServiceImpl)this.second, (com.applovin.impl.g3)this.first, (Long)this.third, (MaxAdListener)this.fourth);
                break;
            // Predicts an event type for a clicked view. Dense features from the JSON in second,
            // plus text features from the button text in first and the listener's activity name,
            // are fed to the predictor. The first result is recorded under the key held in fourth.
            case 11: {
                if (FeatureGate.isDisabled(SuggestedEventClickListener.class)) {
                    return;
                }

                try {
                    float[] featuresArray = null;

                    try {
                        // The locale is lowercased once and feeds both feature builders.
                        String locale = com.facebook.internal.i0.l(com.facebook.g0.a()).toLowerCase();
                        featuresArray = PlainLogger.denseFeatures(locale, (JSONObject)this.second);
                        String textFeatures = PlainLogger.textFeature((String)this.first, ((SuggestedEventClickListener)this.third).activityName, locale);
                        // A null dense feature array stops the branch before the predictor runs,
                        // so nothing is recorded or processed.
                        if (featuresArray == null) {
                            return;
                        }

                        String[] results = EventPredictor.predict(2, new float[][]{featuresArray}, new String[]{textFeatures});
                        if (results != null) {
                            String prediction = results[0];
                            // Every non-null prediction is recorded, including "other". Only the
                            // remaining labels are passed on for processing together with the
                            // button text and features.
                            PredictionHistory.add((String)this.fourth, prediction);
                            if (!KtIntrinsics.areEqual(prediction, "other")) {
                                HashSet trackedViews = SuggestedEventClickListener.trackedViews;
                                String buttonText = (String)this.first;
                                float[] features = featuresArray;
                                PredictedEventHandler.process(prediction, buttonText, features);
                            }
                        }
                    }
                    catch (Exception predictionError) {
                        return;
                    }
                }
                catch (Throwable error) {
                    FeatureGate.handleThrowable(SuggestedEventClickListener.class, error);
                }
                break;
            }
            case 12:
                VungleInitializer.a((VungleInitializer)this.second, (Context)this.first, (String)this.third, (InitializationCallback)this.fourth);
                break;
            case 13:
                ((com.smartdigimkt.i2.a_2)this.second).b((WebView)this.first, (String)this.third, (String)this.fourth);
                break;
            case 14:
                // The helper takes the slots in the order third, fourth, second, first.
                com.applovin.impl.privacy.cmp.a_2.f((com.applovin.impl.m0)this.third, (com.applovin.impl.privacy.cmp.a_2.a_3)this.fourth, (com.applovin.impl.privacy.cmp.a_2)this.second, (FormError)this.first);
                break;
            // Collects every timestamp whose comma-separated pending list names the given SDK,
            // then counts down the latch so a waiting thread can read the set.
            case 15: {
                AnrTimestampDbHelper helper = (AnrTimestampDbHelper)this.second;
                String sdkName = (String)this.first;
                HashSet result = (HashSet)this.third;
                try {
                    Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT timestamp,pending_sdks FROM anr_timestamps", null);
                    try {
                        if (BuildConfig.DEBUG) {
                            Log.d("AnrTimestampDbHelper", "getTimestampsPendingFor: sdkName=" + sdkName);
                        }

                        while(cursor.moveToNext()) {
                            long timestamp = cursor.getLong(0);
                            String pendingSdks = cursor.getString(1);
                            if (BuildConfig.DEBUG) {
                                Log.d("AnrTimestampDbHelper", "getTimestampsPendingFor: ts=" + timestamp + " pending=" + pendingSdks);
                            }

                            // Rows with a null or empty list are skipped. Example: the pending
                            // list "a, b" with sdkName "b" splits into "a" and " b", and the
                            // trimmed " b" matches, so that row's timestamp is added.
                            if (pendingSdks != null && !pendingSdks.isEmpty()) {
                                String separator = ",";
                                String[] splitPendingSdks = pendingSdks.split(separator);
                                String[] entries = splitPendingSdks;
                                int index = 0;

                                for(int count = splitPendingSdks.length; index < count; ++index) {
                                    String sdk = entries[index];
                                    if (sdk.trim().equals(sdkName)) {
                                        result.add(timestamp);
                                        if (BuildConfig.DEBUG) {
                                            Log.d("AnrTimestampDbHelper", "getTimestampsPendingFor: matched ts=" + timestamp);
                                        }
                                        // Stops scanning the row after its first match. Because
                                        // the result is a set, equal timestamps from different
                                        // rows collapse into one entry.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    catch (Throwable queryError) {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            }
                            catch (Throwable closeError) {
                                queryError.addSuppressed(closeError);
                            }
                        }
                        throw queryError;
                    }
                    cursor.close();
                }
                catch (Throwable error) {
                    try {
                        if (BuildConfig.DEBUG) {
                            Log.e("AnrTimestampDbHelper", "getTimestampsPendingFor failed", error);
                        }
                    }
                    finally {
                        ((CountDownLatch)this.fourth).countDown();
                    }
                    break;
                }

                ((CountDownLatch)this.fourth).countDown();
                break;
            }
            case 16:
                com.applovin.impl.sdk.d_2.b((com.applovin.impl.sdk.d_2)this.first, (File)this.second, (com.applovin.impl.sdk.d_2.c_2)this.third, (com.applovin.impl.sdk.d_2.a_2)this.fourth);
                break;
            case 17:
                com.applovin.impl.g1.c((com.applovin.impl.g1)this.second, (AppLovinNativeAdImpl)this.first, (Activity)this.third, (Uri)this.fourth);
                break;
            case 18:
                com.applovin.impl.g1.d((com.applovin.impl.g1)this.second, (com.applovin.impl.adview.a_2)this.first, (Activity)this.third, (Uri)this.fourth);
                break;
            case 19:
                com.applovin.impl.mediation.h_2.o((com.applovin.impl.mediation.h_2)this.second, (MaxAdapter.OnCompletionListener)this.first, (MaxAdapterInitializationParameters)this.third, (Activity)this.fourth);
                break;
            case 20:
                com.applovin.impl.mediation.h_2.g((com.applovin.impl.mediation.h_2)this.second, (MaxAdapterResponseParameters)this.first, (MaxAdFormat)this.third, (Activity)this.fourth);
                break;
            case 21:
                com.applovin.impl.i2.a((com.applovin.impl.i2)this.second, (String)this.first, (com.applovin.impl.h2)this.third, (JSONObject)this.fourth);
                break;
            case 22:
                com.applovin.impl.j_2.a((com.applovin.impl.j_2)this.second, (com.applovin.impl.j_2.b_2)this.first, (String)this.third, (String)this.fourth);
                break;
            case 23:
                // The view group stored in first is passed last to the helper.
                com.applovin.impl.r2.c((com.applovin.impl.r2)this.second, (Activity)this.third, (AppLovinFullscreenAdViewObserver)this.fourth, (ViewGroup)this.first);
                break;
            case 24:
                com.applovin.impl.s1.e((com.applovin.impl.s1)this.second, (String)this.first, (String)this.third, (Throwable)this.fourth);
                break;
            // Any opcode without its own case, including values outside 0 to 24, lands here. Slots
            // built for another opcode fail these ad-view listener casts with ClassCastException.
            default:
                com.applovin.impl.x2.q((AppLovinAdViewEventListener)this.second, (AppLovinAd)this.first, (AppLovinAdView)this.third, (AppLovinAdViewDisplayErrorCode)this.fourth);
        }

    }
}
