package welsarel;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public class A2dpHook extends BaseServiceHook {
    private final IBinder binder;

    public A2dpHook(Context hostContext, IInterface originalService) {
        super(hostContext, originalService);
        binder = originalService.asBinder();
    }

    @Override
    public void registerHooks() {
        methodHooks.put("supportsOptionalCodecs", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("getOptionalCodecsEnabled", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("getPriority", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("connectWithAttribution", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("disconnectWithAttribution", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("getConnectedDevicesWithAttribution", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("getDevicesMatchingConnectionStatesWithAttribution", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("getConnectionStateWithAttribution", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("connect", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("disconnect", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("getConnectedDevices", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("getDevicesMatchingConnectionStates", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("getConnectionState", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("setActiveDevice", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("getActiveDevice", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("setConnectionPolicy", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("getConnectionPolicy", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("setAvrcpAbsoluteVolume", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("isA2dpPlaying", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("getSupportedCodecTypes", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("getCodecStatus", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("setCodecConfigPreference", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("enableOptionalCodecs", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("disableOptionalCodecs", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("isOptionalCodecsSupported", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("isOptionalCodecsEnabled", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("setOptionalCodecsEnabled", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("getDynamicBufferSupport", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("getBufferConstraints", new MethodHook.AttributionSourceArgHook(mHostContext));
        methodHooks.put("setBufferLengthMillis", new MethodHook.AttributionSourceArgHook(mHostContext));
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
