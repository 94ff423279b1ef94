package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Auth (sign-in is not served or rebuilt here). Only the members our code
 * reads: the API client e and the tenant id i. Every server call fails, so nothing signs in.
 */
public class FirebaseAuth {
    /** The client that talks to the sign-in backend. */
    public final ApiClient e = new ApiClient();
    /** The tenant id; null for the default tenant. */
    public String i;

    public static final class ApiClient {
        /** Asks for the reCAPTCHA config of the tenant and provider; always fails here. */
        public Task<Object> zza(String tenantId, String provider) {
            return Tasks.forException(new UnsupportedOperationException(
                    "sign-in service not available: " + provider));
        }
    }
}
