/*
 * Static helper that returns whether the view is currently in a layout pass.
 */
package welsarel;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ViewLayoutUtil {
    public static boolean isInLayout(@NonNull View view) {
        return view.isInLayout();
    }
}
