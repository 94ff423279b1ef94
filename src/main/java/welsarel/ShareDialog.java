/*
 * A dialog that carries state only as public fields: share content, positive and negative
 * listeners and buttons, and two item lists. It adds no behavior.
 */
package welsarel;

import android.app.Dialog;
import android.content.Context;

import callbacks.DialogCallback;

import java.util.ArrayList;

public final class ShareDialog extends Dialog {
    public com.facebook.internal.b0 shareContent;

    public ShareDialog(Context context) {
        super(context);
    }
    public DialogCallback negativeListener;
    public ArrayList selectedItems;
    public ArrayList pendingItems;
    public DialogCallback positiveListener;
    public DialogButton positiveButton;
    public DialogButton negativeButton;
}
