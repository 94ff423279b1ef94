package welsarel;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.Map;

public class ProxyUtils2 {
    private static final String TAG = "";

    public static void removeProxyHandler(Class itfClass) {
        try {
            Field proxyField = Proxy.class.getDeclaredField(AesDecoder.decode(""));
            proxyField.setAccessible(true);
            Object proxyHolder = proxyField.get(null);
            Field handlersField = proxyHolder.getClass().getDeclaredField(AesDecoder.decode(""));
            handlersField.setAccessible(true);
            Map<Object, Object> sProxyInstanceMap = (Map) handlersField.get(proxyHolder);

            Constructor keyW = Class.forName(AesDecoder.decode("")).getDeclaredConstructor(Object.class);
            keyW.setAccessible(true);
            Object key = keyW.newInstance(itfClass);
            Iterator<Object> keyIt = sProxyInstanceMap.keySet().iterator();
            while (keyIt.hasNext()) {
                if (keyIt.next().equals(key)) {
                    keyIt.remove();
                }
            }
        } catch (Exception e) {
           ErrorLogger.t(e, "", TAG);
        }
    }

    public static InvocationHandler getInvocationHandler(Object proxy) {
        InvocationHandler ih = null;
        try {
            Field h = Proxy.class.getDeclaredField("");
            h.setAccessible(true);
            ih = (InvocationHandler) h.get(proxy);
            h.setAccessible(false);
        } catch (Exception e) {
            ErrorLogger.t(e, "", TAG);
        }
        return ih;
    }
}
