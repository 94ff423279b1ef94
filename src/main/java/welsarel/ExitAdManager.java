/*
 * Decides when to show one exit interstitial for a user session, keyed by user id and a generation
 * number. Session fields are kept in the MMKV store "clone_exit_sessions" under per-user keys plus
 * an "active_users" id set. They are mirrored by static concurrent maps that hold cached sessions,
 * shown marks, preload status, preload attempts and posted Runnables. scheduleShow throttles
 * requests and posts a ShowRunnable to the handler. showNextExitAd prunes stale sessions and picks
 * one under the shared lock, then showAdIfReady either shows a cached ad or parks the session in
 * reload-wait and may request a preload. clearSession drops a user unconditionally, while
 * endSession does so only when the generation still matches.
 */
package welsarel;

import android.app.Activity;
import android.os.Handler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ExitAdManager {
    /**
     * Time of the last accepted show request. It is written inside lock by scheduleShow, and
     * rejected requests leave it unchanged.
     */
    public static volatile long lastShowRequestAt;

    /**
     * In-memory SessionState per user id, read wherever the store has no active entry for that
     * user. The show and update paths replace entries, and clearSession or a matching endSession
     * drops them.
     */
    public static final ConcurrentHashMap sessionCache = new ConcurrentHashMap<>();
    // sessionCache under the name ExitAdCallback and ActivityLifecycleObserver read it by
    public static final ConcurrentHashMap sessionStates = sessionCache;

    public static final ConcurrentHashMap sessionExtras = new ConcurrentHashMap<>();

    /**
     * Generation already picked for display, per user. showNextExitAd skips a user with an entry
     * here until endSession, clearSession or a cache miss in showAdIfReady removes it.
     */
    public static final ConcurrentHashMap shownGenerations = new ConcurrentHashMap<>();

    /**
     * Runnables posted to the handler, per user, so that cancelDelayedTask can remove each one
     * from both this map and the handler queue.
     */
    public static final ConcurrentHashMap delayedTasks = new ConcurrentHashMap<>();

    /**
     * Latest preload status per user, tagged with its generation so that getPreloadState ignores a
     * state left by an older generation.
     */
    public static final ConcurrentHashMap preloadStates = new ConcurrentHashMap<>();

    /**
     * Generation for which a preload was already requested, which limits showAdIfReady to one
     * request per user generation.
     */
    public static final ConcurrentHashMap preloadAttempts = new ConcurrentHashMap<>();

    public static final Lazy mainHandler = Lazies.create(new IntList(9));

    /**
     * Serializes the throttle check, session selection, pruning and endSession across threads. The
     * store lock is taken inside it while the store is read and changed.
     */
    public static final Object lock = new Object();

    public static final AtomicLong startTime = new AtomicLong(System.currentTimeMillis());

    /**
     * Example: with lastShowRequestAt at 10000, a call at 13000 is dropped, and a call at 15000 is
     * accepted and moves the mark to 15000. The ShowRunnable then runs on the handler's looper
     * thread, not on the caller's thread.
     */
    public static final void scheduleShow(Activity activity, int userId, long generation) {
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (lock) {
            // A disabled network state drops the request without touching the throttle time.
            if (!NetworkState.isEnabled()) {
                return;
            }
            // throttle show requests to one per 5 seconds
            if (currentTimeMillis - lastShowRequestAt < 5000L) {
                return;
            }
            lastShowRequestAt = currentTimeMillis;
        }
        ((Handler) mainHandler.getValue()).post(new ShowRunnable(activity, userId, generation));
    }

    /**
     * Returns (id, SessionState) pairs for the ids in active_users, taking the stored session
     * first and sessionCache second. Ids that don't parse as integers, or that have no session in
     * either place, are left out.
     */
    public static ArrayList getActiveSessions() {
        MMKV store = getStore();
        Set empty = SetsKt.emptySet();
        // A missing or null active_users set is treated as empty.
        Set stored = store.e("active_users", empty);
        Set ids = stored != null ? stored : empty;
        ArrayList userIds = new ArrayList<>();
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            Integer parsed = StringsKt.toIntOrNull((String) iterator.next());
            if (parsed != null) {
                userIds.add(parsed);
            }
        }
        ArrayList sessions = new ArrayList<>();
        int size = userIds.size();
        int index = 0;
        while (index < size) {
            Object item = userIds.get(index);
            index++;
            int userId = ((Number) item).intValue();
            SessionState sessionState = loadSession(userId);
            if (sessionState == null) {
                sessionState = (SessionState) sessionCache.get(userId);
            }
            ImmutablePair pair;
            if (sessionState != null) {
                Integer key = userId;
                pair = new ImmutablePair(key, sessionState);
            } else {
                pair = null;
            }
            if (pair != null) {
                sessions.add(pair);
            }
        }
        return sessions;
    }

    /**
     * The entry is removed from the map first, so a second call for the same user finds nothing
     * and does nothing.
     */
    public static void cancelDelayedTask(int userId) {
        Runnable runnable = (Runnable) delayedTasks.remove(Integer.valueOf(userId));
        if (runnable != null) {
            ((Handler) mainHandler.getValue()).removeCallbacks(runnable);
        }
    }

    /**
     * Unlike endSession, this removes every in-memory and stored trace of the user without
     * checking the generation.
     */
    public static void clearSession(int userId) {
        cancelDelayedTask(userId);
        sessionCache.remove(Integer.valueOf(userId));
        shownGenerations.remove(Integer.valueOf(userId));
        preloadStates.remove(Integer.valueOf(userId));
        preloadAttempts.remove(Integer.valueOf(userId));
        removeSessionKeys(userId);
    }

    /**
     * Posts a CheckRunnable with 0 only when the network state is enabled and
     * AdInitState.initialized is set. Otherwise the call does nothing.
     */
    public static void postExitCheck(Activity activity, Integer userId, Long generation) {
        if (NetworkState.isEnabled()) {
            boolean isInitialized = AdInitState.initialized;
            if (AdInitState.initialized) {
                ((Handler) mainHandler.getValue()).post(new CheckRunnable(activity, userId, generation, 0));
            }
        }
    }

    /**
     * Ends a session only if its generation still matches, checking the stored session first and
     * then sessionCache. Example: with stored generation 7, a call with 6 changes nothing and
     * returns false. A call with 7 clears the shown mark, the delayed task, the preload data and
     * the stored keys, and returns true. When no session exists at all, only a matching shown mark
     * is cleared and false is returned.
     */
    public static boolean endSession(int userId, long generation) {
        boolean ended;
        synchronized (lock) {
            MMKV store = getStore();
            store.lock();
            try {
                SessionState sessionState = loadSession(userId);
                if (sessionState == null) {
                    sessionState = (SessionState) sessionCache.get(userId);
                }
                Long current = sessionState != null ? sessionState.generation : null;
                ended = false;
                if (current == null || current.longValue() == generation) {
                    if (current == null) {
                        Long shown = (Long) shownGenerations.get(userId);
                        if (shown != null && shown.longValue() == generation) {
                            shownGenerations.remove(Integer.valueOf(userId));
                        }
                    } else {
                        Long shown = (Long) shownGenerations.get(userId);
                        if (shown != null && shown.longValue() == generation) {
                            shownGenerations.remove(Integer.valueOf(userId));
                        }
                        cancelDelayedTask(userId);
                        SessionState cached = (SessionState) sessionCache.get(userId);
                        // The cached entry may belong to a different generation than the stored
                        // one, so it is removed only when its generation matches.
                        if (cached != null && cached.generation == generation) {
                            sessionCache.remove(Integer.valueOf(userId));
                        }
                        preloadStates.remove(Integer.valueOf(userId));
                        preloadAttempts.remove(Integer.valueOf(userId));
                        removeSessionKeys(userId);
                        ended = true;
                    }
                }
            } finally {
                store.unlock();
            }
        }
        return ended;
    }

    /**
     * Each helper calls this on every access with the "clone_exit_sessions" ID rather than keeping
     * the store in a field.
     */
    public static MMKV getStore() {
        MMKV store = MMKV.o("clone_exit_sessions");
        Intrinsics.checkNotNullExpressionValue(store, "mmkvWithID(...)");
        return store;
    }

    /**
     * Selection runs under lock and the store lock. Stale sessions are pruned first, then each
     * active id without a shown mark is examined. A ready session is marked consumed and chosen;
     * failing that, the first session waiting for a reload is chosen. The ad call itself happens
     * after both locks are released.
     */
    public static void showNextExitAd(Activity activity) {
        activity.isFinishing();
        ImmutablePair selected;
        synchronized (lock) {
            MMKV store = getStore();
            store.lock();
            try {
                // Pruning first keeps expired sessions out of the pass below.
                pruneStaleSessions();
                MMKV store2 = getStore();
                Set empty = SetsKt.emptySet();
                Set stored = store2.e("active_users", empty);
                Set userIds = stored != null ? stored : empty;
                ArrayList waiting = new ArrayList<>();
                long currentTimeMillis = System.currentTimeMillis();
                Iterator iterator = userIds.iterator();
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    // index is reset on every pass, but it is read only by the fallback scan once
                    // the ids run out.
                    int index = 0;
                    if (hasNext) {
                        String idText = (String) iterator.next();
                        Intrinsics.checkNotNull(idText);
                        Integer parsed = StringsKt.toIntOrNull(idText);
                        if (parsed != null) {
                            int userId = parsed;
                            if (shownGenerations.containsKey(parsed)) {
                                Objects.toString(shownGenerations.get(parsed));
                                continue;
                            }
                            SessionState loadSession = loadSession(userId);
                            if (loadSession == null) {
                                continue;
                            }
                            loadSession.toSnapshot().toString();
                            // a candidate that lost the foreground long enough becomes pending
                            if (loadSession.candidate && !loadSession.consumed && !loadSession.pending && !loadSession.reloadWait) {
                                long frontLostAt = loadSession.frontLostAt;
                                // Example: with frontLostAt at 1000 and now at 1500 the gap is
                                // 500, so the session stays a candidate. From 1600 on it becomes
                                // pending and is saved.
                                if (frontLostAt > 0L && currentTimeMillis - frontLostAt >= 600L) {
                                    loadSession.candidate = false;
                                    loadSession.pending = true;
                                    saveSession(userId, loadSession);
                                    loadSession.toSnapshot().toString();
                                }
                            }
                            // Sessions waiting for a reload are only collected here, and they are
                            // chosen only when no fresh session qualifies.
                            if (loadSession.reloadWait) {
                                waiting.add(new ImmutablePair(parsed, loadSession));
                                continue;
                            }
                            if (!loadSession.consumed && (loadSession.pending || loadSession.frontLost)) {
                                long frontLostAt = loadSession.frontLostAt;
                                // A session qualifies only within 30000 ms of losing the
                                // foreground and with foregroundMillis() of at least 2000. Setting
                                // consumed stops it from being chosen again, and the shown mark
                                // blocks the same generation in a concurrent call.
                                if (frontLostAt > 0L && currentTimeMillis - frontLostAt <= 30000L && loadSession.foregroundMillis() >= 2000L) {
                                    loadSession.pending = false;
                                    loadSession.consumed = true;
                                    shownGenerations.put(parsed, loadSession.generation);
                                    sessionCache.put(parsed, loadSession);
                                    saveSession(userId, loadSession);
                                    selected = new ImmutablePair(parsed, loadSession);
                                    break;
                                }
                            }
                            loadSession.toSnapshot().toString();
                        }
                        continue;
                    }
                    // no fresh session: fall back to the first one waiting for a reload
                    int size = waiting.size();
                    Object item;
                    ImmutablePair candidatePair;
                    // The loop skips waiting entries whose id already has a shown mark, and item
                    // ends up null when the list runs out.
                    do {
                        if (index >= size) {
                            item = null;
                            break;
                        }
                        item = waiting.get(index);
                        index++;
                        candidatePair = (ImmutablePair) item;
                    } while (shownGenerations.containsKey(candidatePair.first));
                    selected = (ImmutablePair) item;
                    if (selected == null) {
                        selected = null;
                        break;
                    }
                    // The fallback choice is marked shown and cached but not saved, because its
                    // reloadWait flag is already stored.
                    shownGenerations.put(selected.first, ((SessionState) selected.second).generation);
                    sessionCache.put(selected.first, selected.second);
                    break;
                }
            } finally {
                store.unlock();
            }
        }
        // Showing happens outside both locks, using the instance chosen above.
        if (selected != null) {
            int userId = ((Number) selected.first).intValue();
            SessionState sessionState = (SessionState) selected.second;
            sessionState.toSnapshot().toString();
            boolean reloadWait = sessionState.reloadWait;
            Object result;
            try {
                // If showAdIfReady throws, reloadWait keeps the value read before the call, and
                // that value decides whether the exception is logged.
                reloadWait = showAdIfReady(activity, userId, sessionState);
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                result = ResultUtils.createFailure(th);
            }
            // Any exception ends the session for its generation.
            Throwable error = ResultUtils.exceptionOrNull(result);
            if (error != null) {
                error.getMessage();
                if (reloadWait) {
                    logExitAdEvent("exception:".concat(error.getClass().getSimpleName()), getPreloadState(userId, sessionState.generation));
                }
                endSession(userId, sessionState.generation);
            }
        }
    }

    /**
     * Returns true if any active user, stored or cached, has a session that is waiting for a
     * reload, is pending, or is unconsumed with the foreground lost or fgSince above zero. It
     * neither prunes nor takes either lock, so expired sessions can still count.
     */
    public static boolean isReady() {
        MMKV store = getStore();
        Set empty = SetsKt.emptySet();
        Set stored = store.e("active_users", empty);
        for (Iterator iterator = (stored != null ? stored : empty).iterator(); iterator.hasNext();) {
            String idText = (String) iterator.next();
            Intrinsics.checkNotNull(idText);
            Integer parsed = StringsKt.toIntOrNull(idText);
            if (parsed != null) {
                SessionState load = loadSession(parsed);
                if (load == null) {
                    load = (SessionState) sessionCache.get(parsed);
                    if (load == null) {
                        continue;
                    }
                }
                if (load.reloadWait || load.pending || !load.consumed && (load.frontLost || load.fgSince > 0L)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A user counts only when the value returned for "active_<id>" is true. In that case the
     * eleven per-user keys fill a new SessionState, so each call returns a fresh object that is
     * separate from the sessionCache entry.
     */
    public static SessionState loadSession(int userId) {
        MMKV store = getStore();
        store.lock();
        try {
            if (!getStore().b("active_" + userId)) {
                return null;
            }
            return new SessionState(getStore().d("generation_" + userId), getStore().c("current_" + userId), getStore().b("front_lost_" + userId), getStore().c("front_key_" + userId), getStore().d("front_lost_at_" + userId), getStore().d("fg_since_" + userId), getStore().d("fg_accum_" + userId), getStore().b("candidate_" + userId), getStore().b("consumed_" + userId), getStore().b("pending_" + userId), getStore().b("reload_wait_" + userId));
        } finally {
            store.unlock();
        }
    }

    /**
     * Passes each snapshot field to the store under its per-user key, with true for "active_<id>",
     * the key loadSession tests. It then adds the id to a copy of active_users and passes that
     * copy back under the same key.
     */
    public static void saveSession(int userId, SessionState sessionState) {
        MMKV store = getStore();
        store.lock();
        try {
            SessionSnapshot snapshot = sessionState.toSnapshot();
            getStore().i("active_" + userId, true);
            MMKV store2 = getStore();
            store2.h(snapshot.generation, "generation_" + userId);
            MMKV store3 = getStore();
            store3.g(snapshot.currentKey, "current_" + userId);
            getStore().i("front_lost_" + userId, snapshot.frontLost);
            MMKV store4 = getStore();
            store4.g(snapshot.frontKey, "front_key_" + userId);
            MMKV store5 = getStore();
            store5.h(snapshot.frontLostAt, "front_lost_at_" + userId);
            MMKV store6 = getStore();
            store6.h(snapshot.fgSince, "fg_since_" + userId);
            MMKV store7 = getStore();
            store7.h(snapshot.fgAccum, "fg_accum_" + userId);
            getStore().i("candidate_" + userId, snapshot.candidate);
            getStore().i("consumed_" + userId, snapshot.consumed);
            getStore().i("pending_" + userId, snapshot.pending);
            getStore().i("reload_wait_" + userId, snapshot.reloadWait);
            MMKV store8 = getStore();
            Set empty = SetsKt.emptySet();
            Set stored = store8.e("active_users", empty);
            Set updated = CollectionsKt.toMutableSet(stored != null ? stored : empty);
            updated.add(String.valueOf(userId));
            getStore().j("active_users", updated);
        } finally {
            store.unlock();
        }
    }

    /**
     * Records "loading" before the request, then asks AdManager for the CLONE_EXIT interstitial.
     * ExitAdCallback gets the user id, generation and isPreload so the result can be tied back to
     * this session.
     */
    public static void preloadAd(Activity activity, int userId, long generation, String source, boolean isPreload, String tag) {
        Thread.currentThread().getName();
        markPreloadState(userId, generation, "loading");
        AdManager.requestAdWithDefaults(AdManager.INSTANCE, activity, AdUnits.CLONE_EXIT, "clone_exit_interstitial", source, 1800000L, false, false, new ExitAdCallback(userId, generation, isPreload, activity), tag, 96);
    }

    public static void preloadForSession(Activity activity, int userId, long generation) {
        // Preloads use NORMAL_TYPE and a "clone-preload:" tag built for the user.
        preloadAd(activity, userId, generation, AdManager.NORMAL_TYPE, true, FormatUtil.tagFor(userId, "clone-preload:"));
    }

    /**
     * Example: a state stored for generation 3 and read with generation 4 gives "no_state", as a
     * missing entry does.
     */
    public static String getPreloadState(int userId, long generation) {
        PreloadState preloadState = (PreloadState) preloadStates.get(userId);
        if (preloadState != null) {
            if (preloadState.generation != generation) {
                preloadState = null;
            }
            if (preloadState != null) {
                return preloadState.status;
            }
        }
        return "no_state";
    }

    /**
     * Sessions waiting for a reload, or already consumed, are always kept. Pending, candidate and
     * foreground-lost sessions stay only within 30000 ms of frontLostAt and with
     * foregroundMillis() of at least 2000. A session that never lost the foreground stays while
     * fgSince is at most 0 or at most 30000 ms old. Example: a pending session that lost the
     * foreground 45000 ms ago is cleared.
     */
    public static void pruneStaleSessions() {
        synchronized (lock) {
            MMKV store = getStore();
            store.lock();
            try {
                long currentTimeMillis = System.currentTimeMillis();
                MMKV store2 = getStore();
                Set empty = SetsKt.emptySet();
                Set stored = store2.e("active_users", empty);
                for (Iterator iterator = (stored != null ? stored : empty).iterator(); iterator.hasNext();) {
                    String idText = (String) iterator.next();
                    Intrinsics.checkNotNull(idText);
                    Integer parsed = StringsKt.toIntOrNull(idText);
                    if (parsed != null) {
                        int userId = parsed;
                        SessionState loadSession = loadSession(userId);
                        if (loadSession == null) {
                            // A session found only in sessionCache is judged as well, and
                            // clearSession removes it from the cache.
                            loadSession = (SessionState) sessionCache.get(parsed);
                            if (loadSession == null) {
                                continue;
                            }
                        }
                        loadSession.toSnapshot().toString();
                        if (!loadSession.reloadWait && !loadSession.consumed) {
                            // sessions still within their 30 second window are kept
                            if (loadSession.pending) {
                                long frontLostAt = loadSession.frontLostAt;
                                if (frontLostAt > 0L && currentTimeMillis - frontLostAt <= 30000L && loadSession.foregroundMillis() >= 2000L) {
                                    continue;
                                }
                            } else if (loadSession.candidate) {
                                long frontLostAt = loadSession.frontLostAt;
                                if (frontLostAt > 0L && currentTimeMillis - frontLostAt <= 30000L && loadSession.foregroundMillis() >= 2000L) {
                                    continue;
                                }
                            } else if (!loadSession.frontLost) {
                                long fgSince = loadSession.fgSince;
                                if (fgSince <= 0L || currentTimeMillis - fgSince <= 30000L) {
                                    continue;
                                }
                            } else {
                                long frontLostAt = loadSession.frontLostAt;
                                if (frontLostAt > 0L && currentTimeMillis - frontLostAt <= 30000L && loadSession.foregroundMillis() >= 2000L) {
                                    continue;
                                }
                            }
                            loadSession.toSnapshot().toString();
                            clearSession(userId);
                        }
                    }
                }
            } finally {
                store.unlock();
            }
        }
    }

    /**
     * Also removes the create_ and stop_ keys, which saveSession does not touch, then takes the id
     * out of active_users.
     */
    public static void removeSessionKeys(int userId) {
        MMKV store = getStore();
        store.lock();
        try {
            getStore().q("active_" + userId);
            getStore().q("generation_" + userId);
            getStore().q("current_" + userId);
            getStore().q("front_lost_" + userId);
            getStore().q("front_key_" + userId);
            getStore().q("front_lost_at_" + userId);
            getStore().q("fg_since_" + userId);
            getStore().q("fg_accum_" + userId);
            getStore().q("candidate_" + userId);
            getStore().q("consumed_" + userId);
            getStore().q("pending_" + userId);
            getStore().q("reload_wait_" + userId);
            getStore().q("create_" + userId);
            getStore().q("stop_" + userId);
            MMKV store2 = getStore();
            Set empty = SetsKt.emptySet();
            Set stored = store2.e("active_users", empty);
            Set updated = CollectionsKt.toMutableSet(stored != null ? stored : empty);
            updated.remove(String.valueOf(userId));
            getStore().j("active_users", updated);
        } finally {
            store.unlock();
        }
    }

    /**
     * Sends an exit_interstitial_ad event with show_fail set to reason, together with
     * preload_state.
     */
    public static void logExitAdEvent(String reason, String preloadState) {
        FirebaseAnalytics firebase = Analytics.firebaseAnalytics;
        Analytics.logEvent("exit_interstitial_ad", ArrayUtils.toBundle(new ImmutablePair[]{new ImmutablePair("show_fail", reason), new ImmutablePair("preload_state", preloadState)}));
    }

    /**
     * Only a stored session with the same generation gets a state, so a cache-only session or an
     * older generation is ignored.
     */
    public static void markPreloadState(int userId, long generation, String status) {
        SessionState loadSession = loadSession(userId);
        if (loadSession != null && loadSession.generation == generation) {
            Integer key = userId;
            PreloadState preloadState = new PreloadState(generation, status);
            preloadStates.put(key, preloadState);
        }
    }

    /**
     * With ads disabled, this ends the session and returns its reloadWait flag. Without a cached
     * ad, it parks the session in reload-wait, may request a preload and returns true. With a
     * cached ad, it shows the ad and returns true.
     */
    public static boolean showAdIfReady(Activity activity, int userId, SessionState sessionState) {
        if (!NetworkState.isEnabled()) {
            boolean reloadWait = sessionState.reloadWait;
            String preloadState = getPreloadState(userId, sessionState.generation);
            // ad_disabled is logged only when the session actually ended and had been waiting for
            // a reload.
            if (endSession(userId, sessionState.generation) && reloadWait) {
                logExitAdEvent("ad_disabled", preloadState);
            }
            return reloadWait;
        }
        AdManager adManager = AdManager.INSTANCE;
        String adUnitId = AdUnits.CLONE_EXIT;
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        boolean isCached = AdManager.isAdReady(adUnitId);
        // The opportunity event is logged only on a first attempt, not when a session that was
        // waiting for a reload is tried again.
        if (!sessionState.reloadWait) {
            FirebaseAnalytics firebase = Analytics.firebaseAnalytics;
            ImmutablePair opportunity = new ImmutablePair("opportunity", "1");
            Analytics.logEvent("exit_interstitial_ad", ArrayUtils.toBundle(new ImmutablePair[]{opportunity, new ImmutablePair("fill_state", isCached ? "cached" : "empty")}));
        }
        getPreloadState(userId, sessionState.generation);
        sessionState.toSnapshot().toString();
        if (!isCached) {
            boolean reloadWait = sessionState.reloadWait;
            String preloadState = getPreloadState(userId, sessionState.generation);
            String outcome;
            // Outcome order: a load already in flight, then ads not yet initialized, then a first
            // preload for this generation, and otherwise a repeat attempt.
            if (AdManager.isLoading(adUnitId)) {
                outcome = "wait_inflight";
            } else {
                boolean isInitialized = AdInitState.initialized;
                if (!AdInitState.initialized) {
                    outcome = "defer_not_init";
                } else {
                    Long tried = (Long) preloadAttempts.get(userId);
                    long generation = sessionState.generation;
                    // request a preload only once per session generation
                    if (tried == null || tried.longValue() != generation) {
                        preloadAttempts.put(userId, sessionState.generation);
                        preloadForSession(activity, userId, sessionState.generation);
                        outcome = "request";
                    } else {
                        outcome = "wait_tried";
                    }
                }
            }
            // Parking the session in reload-wait with pending cleared puts it on the fallback list
            // of the next showNextExitAd pass.
            sessionState.reloadWait = true;
            sessionState.pending = false;
            sessionCache.put(userId, sessionState);
            saveSession(userId, sessionState);
            // The shown mark set during selection is removed so that a later pass can pick the
            // same generation again.
            Long shown = (Long) shownGenerations.get(userId);
            long generation = sessionState.generation;
            if (shown != null && shown.longValue() == generation) {
                shownGenerations.remove(Integer.valueOf(userId));
            }
            // The extra event, which combines outcome and preload state, is logged only on the
            // first move into reload-wait.
            if (!reloadWait) {
                FirebaseAnalytics firebase = Analytics.firebaseAnalytics;
                Analytics.logEvent("exit_interstitial_ad", ArrayUtils.toBundle(new ImmutablePair[]{new ImmutablePair("extra", FormatUtil.join(outcome, ":", preloadState))}));
            }
            return true;
        }
        // Once an ad is cached, the reload-wait flag is cleared and saved before showing.
        if (sessionState.reloadWait) {
            sessionState.reloadWait = false;
            saveSession(userId, sessionState);
        }
        WeakReference weakReference = new WeakReference<>(activity);
        // AdapterHolder holds the activity only weakly, and the tag combines user id and
        // generation.
        adManager.showAd(activity, adUnitId, "clone_exit_interstitial", new AdapterHolder(userId, sessionState, weakReference), "clone-show:" + userId + ":" + sessionState.generation);
        return true;
    }

    /**
     * Applies update only when the stored session has the given generation, then puts the result
     * in sessionCache and saves it. Calls for another generation, or for a user with no stored
     * session, change nothing.
     */
    public static void updateSession(int userId, long generation, Function1 update) {
        MMKV store = getStore();
        store.lock();
        try {
            SessionState loadSession = loadSession(userId);
            if (loadSession != null && loadSession.generation == generation) {
                SessionSnapshot before = loadSession.toSnapshot();
                update.invoke(loadSession);
                sessionCache.put(userId, loadSession);
                saveSession(userId, loadSession);
                SessionSnapshot after = loadSession.toSnapshot();
                before.toString();
                after.toString();
            }
        } finally {
            store.unlock();
        }
    }
}
