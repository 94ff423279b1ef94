/*
 * Reports one named event with its key-value pairs to each analytics backend held in the shared
 * Analytics state: Firebase, the stat agent while the Application is still reachable, the
 * attribution and SingularHelper reporters, and the Facebook logger. invoke builds a fresh
 * instance via create and runs the body straight through without suspending. Analytics must have
 * its Firebase instance set first. For two dual-open events it also sends one-time first events,
 * tracked by flags in SharedPreferences.
 */
package welsarel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.mitevex.attribution.entity.AttributionCustomEvent;
import com.mitevex.attribution.helper.AttributionHelper;
import com.mitevex.attribution.helper.SingularHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.qihoo.sdk.report.QHStatAgent;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AnalyticsReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String eventName;

    public final List params;

    public AnalyticsReportCoroutine(String str, List list, Continuation continuation) {
        super(2, continuation);
        this.eventName = str;
        this.params = list;
    }

    @Override // welsarel.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new AnalyticsReportCoroutine(this.eventName, this.params, continuation);
    }

    @Override // welsarel.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body synchronously, discards its result and always returns EmptyItem.INSTANCE.
        AnalyticsReportCoroutine coroutine = (AnalyticsReportCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        EmptyItem unit = EmptyItem.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // welsarel.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        Application application;
        com.facebook.appevents.k_2 logger;
        List list;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // A null Firebase instance means Analytics is not initialised, so control drops to the
        // exception at the end and no backend gets the event.
        if (Analytics.firebaseAnalytics != null) {
            FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.a.zza(this.eventName, Analytics.toBundle(this.params));
            }
            Reference reference = Analytics.appReference;
            // The Application is held through a Reference that may be cleared, and the stat agent
            // is skipped once it is gone.
            if (reference != null && reference.get() != null) {
                // Pairs are copied into a map, so with duplicate keys the last value wins:
                // [(k,1),(k,2)] sends k=2.
                HashMap hashMap = new HashMap();
                List list2 = this.params;
                if (list2 != null) {
                    ArrayList arrayList = new ArrayList(CollectionSizer.sizeOrDefault(list2, 10));
                    for (ImmutablePair pair : (Iterable<ImmutablePair>) list2) {
                        arrayList.add(hashMap.put(pair.first, pair.second));
                    }
                }
                Reference reference2 = Analytics.appReference;
                application = reference2 != null ? (Application) reference2.get() : null;
                QHStatAgent.onEvent(application, this.eventName, hashMap);
            }
            AttributionCustomEvent.Builder builder = new AttributionCustomEvent.Builder();
            List list3 = this.params;
            if (list3 != null) {
                ArrayList arrayList2 = new ArrayList(CollectionSizer.sizeOrDefault(list3, 10));
                // Keys and values are cast to String, so non-string pairs throw here, after
                // Firebase and the stat agent already got the event.
                for (ImmutablePair pair2 : (Iterable<ImmutablePair>) list3) {
                    arrayList2.add(builder.setProperties((String) pair2.first, (String) pair2.second));
                }
            }
            AttributionHelper.INSTANCE.reportCustomAttribution(builder.build(this.eventName));
            SingularHelper.INSTANCE.reportEvent(this.eventName, this.params);
            FirebaseAnalytics firebaseAnalytics2 = Analytics.firebaseAnalytics;
            String str = this.eventName;
            Bundle bundle = Analytics.toBundle(this.params);
            // With no logger the method returns normally and does no first-event tracking.
            logger = Analytics.facebookLogger;
            if (logger != null) {
                logger.a.d(bundle, str);
                // Each pair holds a first-event name and the preference key recording that it was
                // sent. Any other event name returns here after the main log.
                if (str.equals("dual_open")) {
                    list = ResultUtils.listOf(new ImmutablePair("first_dual_app_open", "key_first_dual_app_open_reported"));
                } else if (str.equals("dual_open_success")) {
                    list = ArrayUtils.asList(new ImmutablePair[]{new ImmutablePair("first_dual_app_open", "key_first_dual_app_open_reported"), new ImmutablePair("first_dual_app_open_success", "key_first_dual_app_open_success_reported")});
                } else {
                    return EmptyItem.INSTANCE;
                }
                Reference reference3 = Analytics.appReference;
                if (reference3 != null) {
                    Context context = (Application) reference3.get();
                    if (context != null) {
                        // Holding the lock across read, log and write stops two concurrent reports
                        // from both seeing an unset flag and logging one first event twice.
                        synchronized (Analytics.lock) {
                            if ((Boolean) Analytics.firstEventsEnabled.invoke()) {
                                // On a fresh install, dual_open_success logs first_dual_app_open
                                // and first_dual_app_open_success once each. A later dual_open
                                // finds its flag true and logs nothing extra.
                                SharedPreferences sharedPreferences = context.getSharedPreferences("facebook_first_event_prefs", 0);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                Iterator it = list.iterator();
                                while (it.hasNext()) {
                                    ImmutablePair pair3 = (ImmutablePair) it.next();
                                    String firstEventName = (String) pair3.first;
                                    String reportedKey = (String) pair3.second;
                                    if (!sharedPreferences.getBoolean(reportedKey, false)) {
                                        // Each first event is logged with its own copy of the
                                        // bundle rather than the one already passed for the main
                                        // event.
                                        Bundle eventBundle = new Bundle(bundle);
                                        logger.a.d(eventBundle, firstEventName);
                                        editor.putBoolean(reportedKey, true);
                                    }
                                }
                                editor.apply();
                            }
                        }
                    }
                }
            }
            return EmptyItem.INSTANCE;
        }
        throw new IllegalStateException("analytics must init before report");
    }
}
