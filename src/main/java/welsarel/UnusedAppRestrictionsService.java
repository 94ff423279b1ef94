/*
 * Binder interface whose DESCRIPTOR replaces each dollar sign with a dot.
 */
package welsarel;

import android.os.IInterface;

public interface UnusedAppRestrictionsService extends IInterface {
    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');
}
