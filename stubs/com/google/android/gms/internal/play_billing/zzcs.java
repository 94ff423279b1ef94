// Stand-in for Google Play billing internals (not served here): only the members the app calls.
package com.google.android.gms.internal.play_billing;

/** Told how an asynchronous billing call ended: zza with its failure, zzb with its value. */
public interface zzcs {
    void zza(Throwable error);

    void zzb(Object value);
}
