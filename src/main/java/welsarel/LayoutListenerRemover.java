/*
 * Static helper that detaches a global layout listener from a ViewTreeObserver by delegating to
 * removeOnGlobalLayoutListener.
 */
package welsarel;

import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class LayoutListenerRemover {
    public static void removeLayoutListener(@NonNull ViewTreeObserver viewTreeObserver, @Nullable ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }
}
