/*
 * Thin static factories that build Android credential-provider requests, create-credential
 * exceptions and ad selection signals by handing their arguments to the platform constructors; two
 * methods do nothing.
 */
package welsarel;

import android.adservices.common.AdSelectionSignals;
import android.credentials.CreateCredentialException;
import android.os.Bundle;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.ClearCredentialStateRequest;
import android.service.credentials.CreateCredentialRequest;

public abstract class CredentialRequests {
    /**
     * Parameters arrive as bundle, caller info and type string, but the constructor takes the type
     * first, so the order is rearranged here.
     */
    public static BeginCreateCredentialRequest createBeginRequest(Bundle bundle, CallingAppInfo callingAppInfo, String str) {
        return new BeginCreateCredentialRequest(str, bundle, callingAppInfo);
    }

    public static BeginCreateCredentialRequest createBasicBeginRequest(Bundle bundle, String str) {
        return new BeginCreateCredentialRequest(str, bundle);
    }

    public static ClearCredentialStateRequest createClearStateRequest(CallingAppInfo callingAppInfo, Bundle bundle) {
        return new ClearCredentialStateRequest(callingAppInfo, bundle);
    }

    public static void noopClear() {
    }

    /**
     * Here the caller info goes first, then the type string, then the bundle, as
     * CreateCredentialRequest expects.
     */
    public static CreateCredentialRequest createCredentialRequest(Bundle bundle, CallingAppInfo callingAppInfo, String str) {
        return new CreateCredentialRequest(callingAppInfo, str, bundle);
    }

    public static AdSelectionSignals createEmptySignals() {
        // "{}" is an empty JSON object, giving signals with no fields.
        return AdSelectionSignals.fromString("{}");
    }

    public static void noopCreate() {
    }

    public static CreateCredentialException createNoOptionsException() {
        // The type string matches the platform TYPE_NO_CREATE_OPTIONS constant, so a receiver
        // comparing exception types can recognise it.
        return new CreateCredentialException("android.credentials.CreateCredentialException.TYPE_NO_CREATE_OPTIONS");
    }

    public static CreateCredentialException createUserCanceledException() {
        return new CreateCredentialException("android.credentials.CreateCredentialException.TYPE_USER_CANCELED");
    }
}
