package welsarel;

import android.graphics.Typeface;

/** Told the outcome of an async font load. */
public interface FontListener {
    void notifyFailed(int reason);

    void notifyRetrieved(Typeface typeface, boolean async);
}
