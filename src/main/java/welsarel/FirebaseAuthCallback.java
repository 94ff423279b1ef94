/*
 * Auth callback that requires a non-null token response and user, applies the response to the
 * user, then passes both to FirebaseAuth.e with the flags true and false for the FirebaseAuth held
 * since construction.
 */
package welsarel;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzafm;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public final class FirebaseAuthCallback implements AuthCallback {
    public final FirebaseAuth auth;

    public FirebaseAuthCallback(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void onAuthResult(zzafm response, FirebaseUser user) {
        Preconditions.checkNotNull(response);
        Preconditions.checkNotNull(user);

        user.zza(response);

        FirebaseAuth firebaseAuth = this.auth;
        FirebaseAuth.e(firebaseAuth, user, response, true, false);
    }
}
