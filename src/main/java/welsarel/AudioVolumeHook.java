/*
 * Registers hooks for audio service binder calls, pairing each method name with a
 * PackageNameArgHook built from the host context and an integer. registerHooks fills the inherited
 * hookedMethods map, and isEnabled reports whether the hooks apply. Both the map and mHostContext
 * come from BaseServiceHook, which the constructor hands the host context and interface to.
 */
package welsarel;

import android.content.Context;
import android.os.IInterface;

/**
 * Only registerHooks and isEnabled are overridden. Any other behavior for calls whose names are
 * not in the map comes from BaseServiceHook.
 */
final class AudioVolumeHook extends BaseServiceHook {

    /**
     * The constructor has no logic of its own. BaseServiceHook keeps the context, which becomes
     * mHostContext and is later passed to every registered hook.
     */
    public AudioVolumeHook(Context hostContext, IInterface host) {
        super(hostContext, host);
    }

    /**
     * Keys must match the binder method names exactly, including the capitalised
     * "AdjustZenModeUtils" entry. Calling put again with an existing name would replace the
     * earlier hook, but every name here is distinct.
     */
    @Override
    public void registerHooks() {
        // The integer is set per method and is all that tells these hook instances apart. Here it
        // is -1, the value shared by most of the stream and master volume setters below.
        hookedMethods.put("adjustVolume", new AttributionSourceHook.PackageNameArgHook(mHostContext, -1));
        hookedMethods.put("adjustLocalOrRemoteStreamVolume", new AttributionSourceHook.PackageNameArgHook(mHostContext, -1));
        // This is the only entry given -2. Every other entry uses -1 or a value from 0 to 5, so
        // edit it on its own when changing this group.
        hookedMethods.put("adjustSuggestedStreamVolume", new AttributionSourceHook.PackageNameArgHook(mHostContext, -2));
        hookedMethods.put("adjustStreamVolume", new AttributionSourceHook.PackageNameArgHook(mHostContext, -1));
        hookedMethods.put("adjustMasterVolume", new AttributionSourceHook.PackageNameArgHook(mHostContext, -1));
        hookedMethods.put("setStreamVolume", new AttributionSourceHook.PackageNameArgHook(mHostContext, -1));
        hookedMethods.put("setMasterVolume", new AttributionSourceHook.PackageNameArgHook(mHostContext, -1));
        // From here the integers are non-negative, from 0 up to 5, and differ by method. Check
        // each method's signature before reusing a value for a new entry.
        hookedMethods.put("setMasterMute", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
        hookedMethods.put("setMicrophoneMute", new AttributionSourceHook.PackageNameArgHook(mHostContext, 1));
        hookedMethods.put("setMode", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
        // requestAudioFocus and requestAudioFocusForTest are the only entries given 5.
        hookedMethods.put("requestAudioFocus", new AttributionSourceHook.PackageNameArgHook(mHostContext, 5));
        hookedMethods.put("disableSafeMediaVolume", new AttributionSourceHook.PackageNameArgHook(mHostContext, 0));
        hookedMethods.put("setVolumeIndexForAttributes", new AttributionSourceHook.PackageNameArgHook(mHostContext, 3));
        hookedMethods.put("adjustStreamVolumeWithAttribution", new AttributionSourceHook.PackageNameArgHook(mHostContext, 3));
        hookedMethods.put("setStreamVolumeWithAttribution", new AttributionSourceHook.PackageNameArgHook(mHostContext, 3));
        hookedMethods.put("setDeviceVolume", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
        hookedMethods.put("getDeviceVolume", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
        hookedMethods.put("handleVolumeKey", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
        hookedMethods.put("setVolumeGroupVolumeIndex", new AttributionSourceHook.PackageNameArgHook(mHostContext, 3));
        hookedMethods.put("adjustVolumeGroupVolume", new AttributionSourceHook.PackageNameArgHook(mHostContext, 3));
        hookedMethods.put("abandonAudioFocus", new AttributionSourceHook.PackageNameArgHook(mHostContext, 3));
        hookedMethods.put("lowerVolumeToRs1", new AttributionSourceHook.PackageNameArgHook(mHostContext, 0));
        hookedMethods.put("setDeviceVolumeBehavior", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
        hookedMethods.put("adjustStreamVolumeForUid", new AttributionSourceHook.PackageNameArgHook(mHostContext, 3));
        hookedMethods.put("adjustSuggestedStreamVolumeForUid", new AttributionSourceHook.PackageNameArgHook(mHostContext, 3));
        hookedMethods.put("setStreamVolumeForUid", new AttributionSourceHook.PackageNameArgHook(mHostContext, 3));
        hookedMethods.put("requestAudioFocusForTest", new AttributionSourceHook.PackageNameArgHook(mHostContext, 5));
        hookedMethods.put("abandonAudioFocusForTest", new AttributionSourceHook.PackageNameArgHook(mHostContext, 3));
        hookedMethods.put("registerDeviceVolumeDispatcherForAbsoluteVolume", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
        hookedMethods.put("isMotorModeSupportPlayback", new AttributionSourceHook.PackageNameArgHook(mHostContext, 0));
        hookedMethods.put("AdjustZenModeUtils", new AttributionSourceHook.PackageNameArgHook(mHostContext, 0));
        hookedMethods.put("setSpeakerphoneOnCust", new AttributionSourceHook.PackageNameArgHook(mHostContext, 2));
    }

    /**
     * This returns true unconditionally, so nothing in this class ever turns the hooks off.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }
}
