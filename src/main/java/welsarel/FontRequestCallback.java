/*
 * Passes the outcome of a ResourcesCompat font request to a TextAppearanceState and a
 * FontListener; both outcomes set fontResolved on the state before the listener is told.
 */
package welsarel;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontRequestCallback extends ResourcesCompat.FontCallback {
    public final TextAppearanceState fontStyleHolder;
    public final FontListener textViewHolder;

    public FontRequestCallback(TextAppearanceState textAppearanceState, FontListener fontListener) {
        this.fontStyleHolder = textAppearanceState;
        this.textViewHolder = fontListener;
    }

    @Override // androidx.core.content.res.ResourcesCompat.FontCallback
    public final void onFontRetrievalFailed(int reason) {
        this.fontStyleHolder.fontResolved = true;
        this.textViewHolder.notifyFailed(reason);
    }

    @Override // androidx.core.content.res.ResourcesCompat.FontCallback
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearanceState textAppearanceState = this.fontStyleHolder;
        // The typeface is re-created with the state's textStyle, so the stored and reported font
        // carries that style rather than the raw one.
        textAppearanceState.font = Typeface.create(typeface, textAppearanceState.textStyle);
        textAppearanceState.fontResolved = true;
        this.textViewHolder.notifyRetrieved(textAppearanceState.font, false);
    }
}
