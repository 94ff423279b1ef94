package welsarel;

import android.app.Dialog;
import android.content.Context;

/**
 * The first-start agreement dialog. The splash configures it (no title, transparent window, not
 * cancelable), sets layout 2131492953 as its content and wires the two buttons itself, so the
 * dialog can only be left through Disagree or Agree.
 */
public final class AgreementDialog extends Dialog {

    public AgreementDialog(Context context) {
        super(context);
    }
}
