/*
 * Holds static reflection handles for InputMethodManager, prepared through ReflectUtil.init.
 */
package welsarel;

import android.os.IInterface;
import android.view.inputmethod.InputMethodManager;

public class InputMethodManagerRef {

    /**
     * Runs once during class initialization, before any static field here is first read.
     */
    public static Class Class = ReflectUtil.init(InputMethodManagerRef.class, InputMethodManager.class);
    public static FieldAccessor<IInterface> mService;
}
