package welsarel;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The okhttp interceptors of the app's HTTP clients, picked by kind. ServiceProvider's API client
 * adds kind 2, which sends each request on as it is; its callers name no other step.
 */
public final class ClientInterceptor implements Interceptor {
    public final int kind;

    public ClientInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
