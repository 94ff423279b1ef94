package welsarel;

import app.garterex.HomeActivity;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // reading this static field makes sure HomeActivity is initialized
        int initTrigger = HomeActivity.DEFAULT_VALUE;
        // The dialog must be non-null before it is dismissed.
        KotlinIntrinsics.checkParameterNotNull(dialog, "dlg");
        dialog.dismiss();
    }
}
