/*
 * Routes a dialog button click to one of three static handlers, chosen by kind. Each handler gets
 * the stored target, the dialog and the button index.
 */
package welsarel;

import android.content.DialogInterface;
import android.net.Uri;

import com.vungle.ads.internal.presenter.NativeAdPresenter;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The target is cast to the type each kind expects, so a mismatched pair throws
        // ClassCastException on click; kinds other than 0 and 1 expect a Uri.
        switch (this.kind) {
            case 0:
                NativeAdPresenter.a((NativeAdPresenter) this.target, dialogInterface, which);
                return;
            case 1:
                com.applovin.impl.t3.e((com.applovin.impl.t3) this.target, dialogInterface, which);
                return;
            default:
                com.applovin.impl.v0.d((Uri) this.target, dialogInterface, which);
                return;
        }
    }
}
