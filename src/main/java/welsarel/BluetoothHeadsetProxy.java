/*
 * Wraps the system Bluetooth headset service interface so that calls to it can pass through
 * per-method hooks. The constructor hands the context and interface to BaseServiceHook and keeps
 * the interface's binder. registerHooks then fills the inherited methodHooks map, keyed by method
 * name, with an AttributionSourceArgHook for each listed headset operation. The proxy reports
 * itself as enabled unconditionally, so whether its hooks apply does not depend on device or
 * package state.
 */
package welsarel;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

public class BluetoothHeadsetProxy extends BaseServiceHook {
   /**
    * Binder taken from the wrapped interface at construction; it is final and set once per proxy.
    */
   private final IBinder service;

   public BluetoothHeadsetProxy(Context context, IInterface service) {
      super(context, service);
      // asBinder is called on the same interface just given to the superclass, so a null service
      // makes the constructor throw before any hook can be registered.
      this.service = service.asBinder();
   }

   @Override
   public boolean isEnabled() {
      // A constant true means no runtime check gates this proxy, unlike WakeLockProxy, whose extra
      // behaviour depends on the client package.
      return true;
   }

   @Override
   public void registerHooks() {
      // The list holds both plain names and their WithAttribution variants, such as connect and
      // connectWithAttribution, so either form of a call is matched by the same kind of hook.
      this.methodHooks.put("getConnectedDevices", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("getConnectedDevicesWithAttribution", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("getConnectionStateWithAttribution", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("getDevicesMatchingConnectionStates", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("getConnectionState", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("startVoiceRecognition", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("stopVoiceRecognition", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("isAudioConnected", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("sendVendorSpecificResultCode", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("connect", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("connectWithAttribution", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("disconnectWithAttribution", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("disconnect", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("setConnectionPolicy", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("getConnectionPolicy", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("getAudioState", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("isAudioOn", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("connectAudio", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("disconnectAudio", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("setAudioRouteAllowed", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("getAudioRouteAllowed", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("setForceScoAudio", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("startScoUsingVirtualVoiceCall", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("stopScoUsingVirtualVoiceCall", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("phoneStateChanged", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("getActiveDevice", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("setActiveDevice", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("clccResponse", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("isInbandRingingEnabled", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("setPriority", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("getPriority", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("isNoiseReductionSupported", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
      this.methodHooks.put("isVoiceRecognitionSupported", new AttributionSourceHook.AttributionSourceArgHook(this.mHostContext));
   }
}
