/*
 * Returns, for each integer kind, one shared object or computed value that callers ask for through
 * VoidFunction. These include system services, main-thread Handlers, a DAO, boolean flags and
 * several static lookups. Kind 4 builds an ApiClient on first use and caches it in ApiHolder. It
 * then walks the RemoteApi interface hierarchy to reject generic declarations and returns a
 * dynamic proxy that routes every call through ServiceInvocationHandler. Because invoke returns
 * Any, each caller must cast the result to the type its kind produces.
 */
package welsarel

import android.app.AlarmManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mitevex.dapp.apiservice.room.DualDataBase
import com.inmobi.media.Ab
import com.inmobi.media.Ba
import com.inmobi.media.Bc
import com.inmobi.media.E0
import com.inmobi.media.Ho
import com.inmobi.media.Je
import com.inmobi.media.Jo
import com.inmobi.media.K2
import com.inmobi.media.M4
import com.inmobi.media.Nc
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.Objects

/**
 * An instance is fixed to one kind, so the same object always takes the same branch of invoke.
 */
class DependencyProvider(val kind: Int) : VoidFunction {

    override fun invoke(): Any {
        return when (kind) {
            0 -> Ab.a()
            // The AlarmManager comes from the application-wide context held by AppContextProvider,
            // not from any caller's context.
            1 -> AppContextProvider.getContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            2 -> false
            3 -> Ba.a()
            4 -> {
                // Builds the API client once, then validates the service interface before proxying it.
                var apiClient = ApiHolder.apiClient
                if (apiClient == null) {
                    val platform = RuntimePlatform.current
                    val converterFactories = ArrayList<Any>()
                    val callAdapterFactories = ArrayList<Any>()
                    val urlBuilder = UrlBuilder()
                    urlBuilder.parse("https://ai.shouji.360.cn/", null)
                    val baseUrl = urlBuilder.build()
                    val pathSegments = baseUrl.pathSegments
                    // The parsed path must end with an empty segment, which means a trailing
                    // slash. A path of /v1 gives segments [v1] and throws, while /v1/ gives [v1,
                    // ""] and passes.
                    if ("" != pathSegments[pathSegments.size - 1]) {
                        throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
                    }
                    // If ApiHolder has no client, requireNonNull throws NullPointerException with
                    // the message client == null before anything is built.
                    val httpClient = ApiHolder.httpClient.value as HttpClient?
                    Objects.requireNonNull(httpClient, "client == null")
                    val jsonMapper = JsonMapper()
                    converterFactories.add(JsonConverterFactory(jsonMapper))
                    val executor = platform.callbackExecutor()
                    // Adapter factories are tried in list order: any supplied ones (none here),
                    // then StaticAdapterFactory, then the factory that delivers results on the
                    // platform callback executor.
                    val adapterFactories = ArrayList<Any>(callAdapterFactories)
                    val executorFactory = ExecutorAdapterFactory(executor)
                    adapterFactories.addAll(Arrays.asList(StaticAdapterFactory.instance, executorFactory))
                    // Converter order is DefaultConverters first, the JSON factory next and
                    // FallbackConverters last. The capacity reserves room for the supplied
                    // factories plus these two.
                    val allConverters = ArrayList<Any>(converterFactories.size + 2)
                    val defaultConverters = DefaultConverters()
                    defaultConverters.enabled = true
                    allConverters.add(defaultConverters)
                    allConverters.addAll(converterFactories)
                    allConverters.addAll(Collections.singletonList(FallbackConverters.instance))
                    // Both lists are wrapped as unmodifiable, so the client cannot change its
                    // converter or adapter chains after construction.
                    apiClient = ApiClient(
                        httpClient,
                        baseUrl,
                        Collections.unmodifiableList(allConverters),
                        Collections.unmodifiableList(adapterFactories),
                        executor
                    )
                    ApiHolder.apiClient = apiClient
                }
                if (!RemoteApi::class.java.isInterface) {
                    throw IllegalArgumentException("API declarations must be interfaces.")
                }
                // This is a breadth-first walk over RemoteApi and every superinterface. The first
                // type with type parameters aborts, and the message also names RemoteApi when the
                // offending type is a parent.
                val deque = ArrayDeque<Class<*>>(1)
                deque.add(RemoteApi::class.java)
                while (!deque.isEmpty()) {
                    val type = deque.removeFirst()
                    if (type.typeParameters.size != 0) {
                        val builder = StringBuilder("Type parameters are unsupported on ")
                        builder.append(type.name)
                        if (type != RemoteApi::class.java) {
                            builder.append(" which is an interface of ")
                            builder.append(RemoteApi::class.java.name)
                        }
                        throw IllegalArgumentException(builder.toString())
                    }
                    Collections.addAll(deque, *type.interfaces)
                }
                // The proxy is the value of this branch, so every caller of kind 4 receives a new
                // proxy over the single cached client.
                Proxy.newProxyInstance(
                    RemoteApi::class.java.classLoader,
                    arrayOf(RemoteApi::class.java),
                    ServiceInvocationHandler(apiClient)
                )
            }
            5 -> (DatabaseProvider.getInstance().database as DualDataBase).getDualDao()
            6 -> SwitchProvider(6)
            7 -> Bc.d()
            8 -> Bc.b()
            // Kinds 9 and 14 each build a new Handler on the main looper every time invoke is
            // called.
            9 -> Handler(Looper.getMainLooper())
            10 -> E0.a()
            11 -> E0.b()
            12 -> {
                // True only when an install time is recorded and the stored first-install version
                // name equals this exact string. A missing preference reads as the default and
                // yields false.
                VipManager.installTime() > 0L &&
                    (VipManager.prefs.getString("first_install_version_name", "") ?: "") == "1.1.7.1001"
            }
            13 -> Ho.a()
            14 -> Handler(Looper.getMainLooper())
            15 -> EmptyItem.instance
            16 -> EmptyItem.instance
            17 -> Je.a()
            18 -> Je.e()
            19 -> Je.d()
            20 -> Je.i()
            21 -> Je.b()
            22 -> Je.c()
            23 -> Je.f()
            24 -> Je.g()
            25 -> Je.h()
            26 -> Jo.a()
            27 -> K2.b()
            28 -> M4.b()
            else -> Nc.a()
        }
    }
}
