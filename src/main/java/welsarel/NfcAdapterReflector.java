/*
 * Resolves android.nfc.NfcAdapter via ReflectUtil.init and declares a static sService holder.
 */
package welsarel;

import android.os.IInterface;

public class NfcAdapterReflector {
    public static final Class Class = ReflectUtil.init(NfcAdapterReflector.class, "android.nfc.NfcAdapter");

    public static SharedGlobals<IInterface> sService;

}
