/*
 * Hooks the telecom service binder by mapping its method names to hook objects. Most calls get a
 * PackageNameArgHook built with a per-method int of 0, 1 or 2. getCallStateUsingPackage puts a
 * phone-state permission check in front of that hook, and isInSelfManagedCall uses
 * PackageNameHook. Registering and unregistering a phone account go to hooks whose beforeHook
 * returns true without calling super.
 */
package welsarel;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.Method;

public class TelecomProxy
extends BaseServiceHook {
    private static final String TAG = "li11ll11l";
    /**
     * Taken once in the constructor through asBinder, so the interface passed in must not be null.
     */
    private final IBinder binder;

    public TelecomProxy(Context context, IInterface telecomProxy) {
        super(context, telecomProxy);
        this.binder = telecomProxy.asBinder();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Each put keys a hook by the exact method name. The int differs per method, for example 1 for
     * getLine1Number and 2 for placeCall, so a newly added method needs its own value rather than
     * a copy of its neighbour's.
     */
    @Override
    public void registerHooks() {
        this.methodHooks.put("showInCallScreen", new MethodHook.PackageNameArgHook(this.mHostContext, 1));
        this.methodHooks.put("getDefaultOutgoingPhoneAccount", new MethodHook.PackageNameArgHook(this.mHostContext, 1));
        this.methodHooks.put("getUserSelectedOutgoingPhoneAccount", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("getCallCapablePhoneAccounts", new MethodHook.PackageNameArgHook(this.mHostContext, 1));
        this.methodHooks.put("getSelfManagedPhoneAccounts", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("getOwnSelfManagedPhoneAccounts", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("getPhoneAccountsSupportingScheme", new MethodHook.PackageNameArgHook(this.mHostContext, 1));
        this.methodHooks.put("getPhoneAccountsForPackage", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("getPhoneAccount", new MethodHook.PackageNameArgHook(this.mHostContext, 1));
        this.methodHooks.put("clearAccounts", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("isVoiceMailNumber", new MethodHook.PackageNameArgHook(this.mHostContext, 2));
        this.methodHooks.put("getVoiceMailNumber", new MethodHook.PackageNameArgHook(this.mHostContext, 1));
        this.methodHooks.put("getLine1Number", new MethodHook.PackageNameArgHook(this.mHostContext, 1));
        this.methodHooks.put("silenceRinger", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("isInCall", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("hasManageOngoingCallsPermission", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("isInManagedCall", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("isRinging", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        // Built with 0 plus the permission gate; this is possible only in an instance method,
        // because PhoneStatePermissionHook is an inner class that needs this TelecomProxy.
        this.methodHooks.put("getCallStateUsingPackage", new PhoneStatePermissionHook(this.mHostContext, 0));
        this.methodHooks.put("endCall", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("acceptRingingCall", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("acceptRingingCallWithVideoState", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("cancelMissedCallsNotification", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("handlePinMmi", new MethodHook.PackageNameArgHook(this.mHostContext, 1));
        this.methodHooks.put("handlePinMmiForPhoneAccount", new MethodHook.PackageNameArgHook(this.mHostContext, 2));
        this.methodHooks.put("getAdnUriForPhoneAccount", new MethodHook.PackageNameArgHook(this.mHostContext, 1));
        this.methodHooks.put("isTtySupported", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("getCurrentTtyMode", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("startConference", new MethodHook.PackageNameArgHook(this.mHostContext, 2));
        this.methodHooks.put("placeCall", new MethodHook.PackageNameArgHook(this.mHostContext, 2));
        this.methodHooks.put("setDefaultDialer", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("isIncomingCallPermitted", new MethodHook.PackageNameArgHook(this.mHostContext, 1));
        this.methodHooks.put("isOutgoingCallPermitted", new MethodHook.PackageNameArgHook(this.mHostContext, 1));
        this.methodHooks.put("setTestEmergencyPhoneAccountPackageNameFilter", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("setTestDefaultCallRedirectionApp", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("setTestDefaultCallScreeningApp", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("addOrRemoveTestCallCompanionApp", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("setTestDefaultDialer", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        this.methodHooks.put("setTestCallDiagnosticService", new MethodHook.PackageNameArgHook(this.mHostContext, 0));
        // PackageNameHook takes no int, unlike the hooks above.
        this.methodHooks.put("isInSelfManagedCall", new MethodHook.PackageNameHook(this.mHostContext));
        this.methodHooks.put("registerPhoneAccount", new RegisterAccountHook(this.mHostContext));
        this.methodHooks.put("unregisterPhoneAccount", new UnregisterAccountHook(this.mHostContext));
    }

    /**
     * beforeHook returns true and never calls super.beforeHook, so MethodHook's own pre-call step
     * is skipped for unregisterPhoneAccount.
     */
    public static class UnregisterAccountHook
            extends MethodHook {
        public UnregisterAccountHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object receiver, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
            return true;
        }

    }

    /**
     * As with unregistering, super.beforeHook is skipped for registerPhoneAccount.
     */
    public static class RegisterAccountHook
            extends MethodHook {
        public RegisterAccountHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object receiver, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
            return true;
        }

    }

    /**
     * A non-static inner class, so each instance keeps a reference to the enclosing TelecomProxy.
     */
    public class PhoneStatePermissionHook
            extends MethodHook.PackageNameArgHook {
        private PhoneStatePermissionHook(Context context, int i) {
            super(context, i);
        }

        @Override
        public boolean beforeHook(Object receiver, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
            // 0 means the permission is granted. Without it, the result is set to 0 and true is
            // returned before PackageNameArgHook runs; with it, the call goes on through
            // super.beforeHook.
            if (this.mHostContext.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
                callbackResult.setResult(0);
                return true;
            }
            return super.beforeHook(receiver, method, args, callbackResult);
        }
    }

}
