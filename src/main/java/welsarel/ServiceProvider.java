/*
 * Serves as one VoidFunction type for many providers: the kind fixed in the constructor picks the
 * branch that invoke runs. Some branches build a fresh object on each call, such as a random UUID
 * string, an OkHttp client, a logging interceptor, a layout config or a package-change watcher.
 * The rest return whatever a static factory method gives. Any kind outside 0 to 28, negatives
 * included, falls to the default branch.
 */
package welsarel;

import app.garterex.NotificationSettingsActivity;
import app.garterex.SpaceHomeActivity;

import android.content.IntentFilter;

import com.mitevex.attribution.R;

import com.inmobi.media.Oi;
import com.inmobi.media.R9;
import com.inmobi.media.Rg;
import com.inmobi.media.Tj;
import com.inmobi.media.Vi;
import com.inmobi.media.Yg;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ServiceProvider implements VoidFunction {
    public final int kind;

    public ServiceProvider(int i) {
        this.kind = i;
    }

    @Override // welsarel.VoidFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A new random UUID on each call; nothing is cached here.
                return UUID.randomUUID().toString();
            case 1:
                return Oi.a();
            case 2:
                return R9.b();
            case 3:
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT);
                // the level stays NONE, so no headers or bodies are written to the log
                interceptor.level(HttpLoggingInterceptor.Level.NONE);
                return interceptor;
            case 4:
                // Builds a client with 30-second connect, read and write timeouts.
                // ClientInterceptor(2) is added before the shared logging interceptor from
                // NetworkModule. OkHttp runs application interceptors in the order they were
                // added, so the logging interceptor sees the request after ClientInterceptor has
                // passed it on.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.connectTimeout(30L, timeUnit);
                builder.readTimeout(30L, timeUnit);
                KotlinIntrinsics.checkNotNullParameter(timeUnit, "unit");
                builder.writeTimeout(30L, timeUnit);
                builder.addInterceptor(new ClientInterceptor(2));
                builder.addInterceptor((HttpLoggingInterceptor) NetworkModule.loggingInterceptor.getValue());
                File cacheDir = AppContextProvider.getContext().getCacheDir();
                KotlinIntrinsics.checkNotNullExpressionValue(cacheDir, "getCacheDir(...)");
                // The response cache lives in the app cache directory and is capped at 104857600
                // bytes, that is 100 × 1024 × 1024, or 100 MiB.
                builder.cache(new Cache(cacheDir, 104857600L));
                return builder.build();
            case 5:
                return Rg.a();
            case 6:
                return Rg.f();
            case 7:
                return Tj.a();
            case 8:
                return Vi.a();
            case 9:
                return Vi.b();
            case 10:
                // reading the static field makes sure the class is initialized
                int zeroValue = NotificationSettingsActivity.ZERO_VALUE;
                // A config for the notifications fragment layout with a null second argument,
                // switched on through enabled.
                LayoutConfig page = new LayoutConfig(R.layout.fragment_dual_space_notifications, null);
                page.enabled = true;
                return page;
            case 11:
                int zeroValue2 = SpaceHomeActivity.ZERO_VALUE;
                return EmptyItem.INSTANCE;
            case 12:
                int zeroValue3 = SpaceHomeActivity.ZERO_VALUE;
                return new DualListAdapter(true);
            case 13:
                // Each call creates a watcher and registers a new receiver for it, so two calls
                // give two registrations; the receiver is kept in watcher.itemHolder.
                PackageRemovalWatcher watcher = new PackageRemovalWatcher();
                NetworkReporter.initialize();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
                intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
                // Package broadcasts carry a package: data URI, and a filter without a data scheme
                // would not match them.
                intentFilter.addDataScheme("package");
                watcher.itemHolder = new ItemHolder(watcher);
                AppContextProvider.getContext().registerReceiver(watcher.itemHolder, intentFilter);
                return watcher;
            case 14:
                return new CloneWorkers();
            case 15:
                return Yg.c();
            case 16:
                // A lighter client: a 15-second connect timeout, 30-second read and write
                // timeouts, and no interceptors or cache.
                OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
                TimeUnit timeUnit2 = TimeUnit.SECONDS;
                builder2.connectTimeout(15L, timeUnit2);
                builder2.readTimeout(30L, timeUnit2);
                KotlinIntrinsics.checkNotNullParameter(timeUnit2, "unit");
                builder2.writeTimeout(30L, timeUnit2);
                return builder2.build();
            case 17:
                return com.inmobi.media.bk.c();
            case 18:
                return com.inmobi.media.e_2.a();
            case 19:
                return com.inmobi.media.gi.A();
            case 20:
                return com.inmobi.media.gi.y();
            case 21:
                return com.inmobi.media.gi.f();
            case 22:
                return com.inmobi.media.j9.a();
            case 23:
                return com.inmobi.media.l4.a();
            case 24:
                return com.inmobi.media.p6.a();
            case 25:
                return com.inmobi.media.q6.a();
            case 26:
                return com.inmobi.media.q6.c();
            case 27:
                return com.inmobi.media.q6.e();
            case 28:
                return com.inmobi.media.q6.b();
            default:
                return com.inmobi.media.q6.d();
        }
    }
}
