package welsarel;

import kotlin.Lazy;

/**
 * The HTTP pieces the API clients share: one logging interceptor (ServiceProvider kind 3), made on
 * first use, so every client built by ServiceProvider kind 4 logs through the same instance.
 */
public final class NetworkModule {
    public static final Lazy<Object> loggingInterceptor = Lazies.create(new ServiceProvider(3));

    private NetworkModule() {
    }
}
