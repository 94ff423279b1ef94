/*
 * Names android.view.inputmethod.IInputMethodManagerGlobalInvoker for ReflectUtil.init and
 * declares the sServiceCache slot.
 */
package welsarel;

import android.os.IInterface;

public class InputMethodManagerHolder {
    public static Class<?> Class = ReflectUtil.init(InputMethodManagerHolder.class,
            "android.view.inputmethod.IInputMethodManagerGlobalInvoker");

    public static SharedGlobals<IInterface> sServiceCache;
}
