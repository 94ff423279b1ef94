/*
 * One adapter implements several callback interfaces, and the type code fixed at construction
 * picks the branch each method takes; apply and provideObjectInputStream ignore it. Callers must
 * build it with the code matching the role they use, since any unlisted code falls into each
 * method's default branch.
 */
package welsarel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.vungle.ads.internal.util.FileUtility;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/** Serves several callback roles; {@link #type} selects what each method does. */
public final class MultiRoleAdapter implements TaskOnSuccessProvider, OnCanceledProvider, StringProvider, FileUtility.ObjectInputStreamProvider, ConstructorSupplier {
    public final int type;

    public MultiRoleAdapter(int i) {
        this.type = i;
    }

    /**
     * Discards every argument and fixes type at 3, so invoke only sets the callback's
     * MetricsCallback state to 1.
     */
    public MultiRoleAdapter(EventTicket eventTicket, LoadInfo loadInfo, MediaInfo mediaInfo, IOException cause, boolean z) {
        this.type = 3;
    }

    /**
     * Type 15 returns the FLAC extractor constructor taking an int, but only if
     * FlacLibrary.isAvailable reports true, and null otherwise. Any other type returns the MIDI
     * extractor's no-argument constructor. Lookup failures propagate as the declared reflection
     * exceptions.
     */
    public final Constructor createExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.type) {
            case 15:
                Object obj = Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]);
                if (Boolean.TRUE.equals(obj)) {
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(ContainerExtractor.class).getConstructor(Integer.TYPE);
                }
                return null;
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(ContainerExtractor.class).getConstructor(new Class[0]);
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Wraps the given EventChannel in a new EventBus, whatever the type.
        return new EventBus((EventChannel) obj);
    }

    @Override
    public final String sdkVersion(Context context) {
        // Type 28 returns targetSdkVersion and any other type returns minSdkVersion, each as a
        // decimal string. A null ApplicationInfo yields an empty string.
        switch (this.type) {
            case 28:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    return String.valueOf(applicationInfo.targetSdkVersion);
                }
                return "";
            default:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                if (applicationInfo2 != null) {
                    return String.valueOf(applicationInfo2.minSdkVersion);
                }
                return "";
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Most cases only cast and call getClass. A null listener therefore throws
        // NullPointerException and a wrong type throws ClassCastException, with no other effect.
        switch (this.type) {
            case 0:
                // only checks the listener for null
                ((AnalyticsCallback) obj).getClass();
                return;
            case 1:
                ((AnalyticsCallback) obj).getClass();
                return;
            case 2:
                ((AnalyticsCallback) obj).getClass();
                return;
            case 3:
                // Sets the state field directly; the cast fails unless the callback is a
                // MetricsCallback.
                MetricsCallback metricsCallback = (MetricsCallback) ((AnalyticsCallback) obj);
                metricsCallback.state = 1;
                return;
            case 4:
                ((AnalyticsCallback) obj).getClass();
                return;
            case 5:
                ((AnalyticsCallback) obj).getClass();
                return;
            case 6:
                ((AnalyticsCallback) obj).getClass();
                return;
            case 7:
                ((AnalyticsCallback) obj).getClass();
                return;
            case 8:
                ((AnalyticsCallback) obj).getClass();
                return;
            case 9:
                ((AnalyticsCallback) obj).getClass();
                return;
            case 10:
                ((AnalyticsCallback) obj).getClass();
                return;
            case 11:
                ((AnalyticsCallback) obj).getClass();
                return;
            case 12:
                ((AnalyticsCallback) obj).getClass();
                return;
            case 13:
                ((AnalyticsCallback) obj).getClass();
                return;
            case 14:
                ((AnalyticsCallback) obj).getClass();
                return;
            case 25:
                ((PlayerListener) obj).onPlayerError(new PlaybackError(2, new PlayerTimeoutException("Player release timed out."), 1003));
                return;
            default:
                ((PlayerListener) obj).onRenderedFirstFrame();
                return;
        }
    }

    @Override
    public final ObjectInputStream provideObjectInputStream(InputStream inputStream) throws IOException {
        return FileUtility.a(inputStream);
    }

    @Override
    public final Object create(IconPickerBinding iconPickerBinding) {
        switch (this.type) {
            case 17:
                // Collects every LibraryVersionInfo bound in the binding and pairs that set with
                // the shared registry.
                Set versions = iconPickerBinding.getAll(QualifiedKey.of(LibraryVersionInfo.class));
                VersionRegistry registry = VersionRegistry.instance;
                // Double-checked creation: the second read under the class lock stops two threads
                // that both saw null from each building a registry.
                if (registry == null) {
                    synchronized (VersionRegistry.class) {
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry(0);
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                return new VersionPublisher(versions, registry);
            // Types 20 to 22 read executors from ExecutorsRegistrar fields a, c and b; any other
            // type returns MainExecutor.INSTANCE.
            case 20:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 21:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 22:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            default:
                LazyValue lazyValue = ExecutorsRegistrar.a;
                return MainExecutor.INSTANCE;
        }
    }
}
