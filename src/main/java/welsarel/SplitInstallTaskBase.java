/*
 * Abstract base combining zzb with ServiceInterface2, passing null to zzb's constructor.
 */
package welsarel;

import com.google.android.gms.internal.playcore_hsdp.zzb;

public abstract class SplitInstallTaskBase extends zzb implements ServiceInterface2 {
    public static final int DEFAULT_CODE = 0;

    protected SplitInstallTaskBase() {
        super(null);
    }
}
