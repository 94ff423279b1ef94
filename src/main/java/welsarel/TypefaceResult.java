/*
 * Holds either a loaded Typeface with result code Typeface.NORMAL, or a null typeface with a
 * result code chosen by the caller.
 */
package welsarel;

import android.graphics.Typeface;

public final class TypefaceResult {

    public final Typeface typeface;

    public final int resultCode;

    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        this.resultCode = Typeface.NORMAL;
    }

    public TypefaceResult(int resultCode) {
        this.typeface = null;
        this.resultCode = resultCode;
    }

}
