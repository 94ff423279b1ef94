package welsarel;

import android.os.IInterface;
import android.view.inputmethod.InputMethodManager;

public class InputMethodManagerRef2 {

    public static Class Class = ReflectUtil.init(InputMethodManagerRef2.class, InputMethodManager.class);
    public static FieldAccessor<IInterface> mService;
}
