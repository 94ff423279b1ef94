/*
 * Resolves a Typeface for a font family. For a provider family it first looks for an installed
 * system family of the same name, then loads through FontRequestWorker, either blocking or in the
 * background. For a file family it uses the implementation chosen by SDK level in the static
 * block. Non-null results are stored in fontCache under a key built by createCacheKey. The
 * caller's callback is told of success on the main looper, or of failure with code -3.
 */
package welsarel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TypefaceCompat
{
    public static NetworkReporter implementation;
    public static final FontCache fontCache;
    
    static {
        // The implementation is chosen once at class load: one for SDK 29 and up, one for 28, and
        // a base one for older levels.
        if (Build.VERSION.SDK_INT >= 29) {
            TypefaceCompat.implementation = new TypefaceApi29();
        }
        else if (Build.VERSION.SDK_INT >= 28) {
            TypefaceCompat.implementation = new TypefaceApi28();
        }
        else {
            TypefaceCompat.implementation = new TypefaceApi();
        }
        fontCache = new FontCache(16);
    }
    
    /**
     * Returns the typeface, or null when loading fails or continues in the background. n is a
     * resource id and n3 is the style used in the lookup. b selects whether the family's own fetch
     * mode and timeout apply, instead of whether a callback is present.
     */
    public static Typeface createTypeface(final Context context, final FontFamily fontFamily, final Resources resources, final int n, final String s, final int n2, final int n3, final AnimatorBase fontCallback, final boolean b) {
        Typeface typeface;
        if (fontFamily instanceof ProviderFamily) {
            final ProviderFamily providerFamily = (ProviderFamily)fontFamily;
            final String familyName = providerFamily.familyName;
            Typeface typeface2 = null;
            systemLookup: {
                if (familyName != null && !familyName.isEmpty()) {
                    final Typeface create = Typeface.create(providerFamily.familyName, 0);
                    final Typeface create2 = Typeface.create(Typeface.DEFAULT, 0);
                    // An unknown family name falls back to the default typeface, so only a result
                    // that differs from Typeface.DEFAULT counts as an installed family.
                    if (create != null && !create.equals(create2)) {
                        typeface2 = create;
                        break systemLookup;
                    }
                }
                typeface2 = null;
            }
            resolve: {
                if (typeface2 != null) {
                    if (fontCallback != null) {
                        new Handler(Looper.getMainLooper()).post((Runnable)new LoadingDialogRunnable(18, fontCallback, typeface2));
                    }
                    // An installed system family is returned as is, without entering the cache
                    return typeface2;
                }
                else {
                    int n4;
                    // Blocking is chosen as follows: with b set, when the family's fetchMode is 0;
                    // without b, when no callback was given. For example, b false and a null
                    // callback gives a blocking load with timeout -1.
                    if (b) {
                        n4 = (providerFamily.fetchMode == 0) ? 1 : 0;
                    }
                    else {
                        n4 = (fontCallback == null) ? 1 : 0;
                    }
                    int timeoutMs;
                    if (b) {
                        timeoutMs = providerFamily.timeoutMs;
                    }
                    else {
                        // A timeout of -1 means wait with no limit.
                        timeoutMs = -1;
                    }
                    final Handler handler = new Handler(Looper.getMainLooper());
                    final EventDbManager callback = new EventDbManager(29, false);
                    callback.delegate = fontCallback;
                    final ProfileHolder query = providerFamily.query;
                    // callback wraps fontCallback, and wakeLockSession pairs it with the
                    // main-thread handler. Both the success and failure paths report back through
                    // this pair.
                    final WakeLockSession wakeLockSession = new WakeLockSession(14, callback, handler);
                    if (n4 != 0) {
                        // Blocking load, optionally bounded by the timeout
                        final FontCache cache = FontRequestWorker.cache;
                        final StringBuilder sb = new StringBuilder();
                        sb.append(query.registry);
                        sb.append("-");
                        sb.append(n3);
                        // The worker key is the query's registry, a dash and the style, so
                        // registry "r" with style 1 gives "r-1".
                        final String string = sb.toString();
                        final Typeface typeface3 = (Typeface)FontRequestWorker.cache.get((Object)string);
                        // On a worker cache hit the result is posted to the callback with no load;
                        // the hit is still added to fontCache below.
                        if (typeface3 != null) {
                            handler.post((Runnable)new TaskRunnable(5, callback, typeface3));
                            typeface = typeface3;
                            break resolve;
                        }
                        if (timeoutMs == -1) {
                            // Without a timeout, the font is loaded on the calling thread.
                            final TypefaceResult loadFont = FontRequestWorker.loadFont(string, context, query, n3);
                            wakeLockSession.complete(loadFont);
                            typeface = loadFont.typeface;
                            break resolve;
                        }
                        final FontLoadTask fontLoadTask = new FontLoadTask(string, context, query, n3, 0);
                        try {
                            // With a timeout, the load runs on the worker executor and this thread
                            // waits up to timeoutMs milliseconds.
                            final Future future = FontRequestWorker.executor.submit(fontLoadTask);
                            final long timeout = timeoutMs;
                            Object value;
                            try {
                                value = future.get(timeout, TimeUnit.MILLISECONDS);
                            }
                            catch (ExecutionException ex) {
                                throw new RuntimeException(ex);
                            }
                            catch (InterruptedException ex2) {
                                throw ex2;
                            }
                            catch (TimeoutException ex3) {
                                // A timeout is turned into InterruptedException so that timeout
                                // and interruption share one failure path. An ExecutionException
                                // escapes wrapped in a RuntimeException instead.
                                throw new InterruptedException("timeout");
                            }
                            final TypefaceResult loadFont2 = (TypefaceResult)value;
                            wakeLockSession.complete(loadFont2);
                            typeface = loadFont2.typeface;
                        }
                        catch (InterruptedException ex4) {
                            final Handler sessionHandler = (Handler)wakeLockSession.handler;
                            final EventDbManager sessionCallback = (EventDbManager)wakeLockSession.callback;
                            // The failure is posted with code -3, and the method returns null.
                            sessionHandler.post(new FailureRunnable(sessionCallback, -3, 0));
                            typeface = null;
                        }
                    }
                    else {
                        // Asynchronous load; callers waiting on the same key share one request
                        final FontCache cache2 = FontRequestWorker.cache;
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append(query.registry);
                        sb2.append("-");
                        sb2.append(n3);
                        final String string2 = sb2.toString();
                        final Typeface typeface4 = (Typeface)FontRequestWorker.cache.get((Object)string2);
                        if (typeface4 != null) {
                            handler.post((Runnable)new TaskRunnable(5, callback, typeface4));
                            typeface = typeface4;
                        }
                        else {
                            final Consumer2 consumer = new Consumer2(wakeLockSession, 0);
                            synchronized (FontRequestWorker.lock) {
                                final PendingRequestMap pendingCallbacks = FontRequestWorker.pendingCallbacks;
                                // The pending list is read and created under
                                // FontRequestWorker.lock. If a list exists, a request for this key
                                // is already running, so this caller only adds its consumer and
                                // returns null.
                                final ArrayList list = (ArrayList)pendingCallbacks.getOrDefault(string2, null);
                                if (list != null) {
                                    list.add(consumer);
                                    typeface = null;
                                    break resolve;
                                }
                                final ArrayList<Consumer2> list2 = new ArrayList<Consumer2>();
                                list2.add(consumer);
                                // Only the caller that creates the list goes on to start a load.
                                pendingCallbacks.put((Object)string2, list2);
                            }
                            // Mode 1 selects the background variant of the load task, and
                            // consumer2 receives its result for this key.
                            final FontLoadTask fontLoadTask2 = new FontLoadTask(string2, context, query, n3, 1);
                            final ThreadPoolExecutor executor = FontRequestWorker.executor;
                            final Consumer2 consumer2 = new Consumer2(string2, 1);
                            Handler handler2;
                            // Results are delivered on the current thread's looper if it has one,
                            // otherwise on the main looper.
                            if (Looper.myLooper() == null) {
                                handler2 = new Handler(Looper.getMainLooper());
                            }
                            else {
                                handler2 = new Handler();
                            }
                            final FontTask fontTask = new FontTask(3);
                            fontTask.fontLoader = fontLoadTask2;
                            fontTask.callback = consumer2;
                            fontTask.handler = handler2;
                            executor.execute(fontTask);
                            typeface = null;
                        }
                    }
                }
            }
        }
        else {
            // File families are built synchronously. On failure the callback gets onFailed(-3)
            // directly on the calling thread; only success is posted to the main looper.
            typeface = TypefaceCompat.implementation.createFromFileFamily(context, (FileFamily)fontFamily, resources, n3);
            if (fontCallback != null) {
                if (typeface != null) {
                    new Handler(Looper.getMainLooper()).post((Runnable)new LoadingDialogRunnable(18, fontCallback, typeface));
                }
                else {
                    fontCallback.onFailed(-3);
                }
            }
        }
        // Null results are never cached, so a failed or background load is tried again on the next
        // call.
        if (typeface != null) {
            TypefaceCompat.fontCache.put(createCacheKey(resources, n, s, n2, n3), typeface);
        }
        return typeface;
    }
    
    /**
     * Joins, with dashes, the package name of resource n, then s, n2, n and n3. For example,
     * package "p", s "f", n2 0, n 5 and n3 1 give "p-f-0-5-1". An unknown resource id makes
     * getResourcePackageName throw Resources.NotFoundException.
     */
    public static String createCacheKey(final Resources resources, final int n, final String s, final int n2, final int n3) {
        final StringBuilder sb = new StringBuilder();
        sb.append(resources.getResourcePackageName(n));
        sb.append("-");
        sb.append(s);
        sb.append("-");
        sb.append(n2);
        sb.append("-");
        sb.append(n);
        sb.append("-");
        sb.append(n3);
        return sb.toString();
    }
}
