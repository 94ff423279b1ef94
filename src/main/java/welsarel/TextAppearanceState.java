package welsarel;

import android.graphics.Typeface;

/** Font state of one text appearance, filled in when an async font load finishes. */
public class TextAppearanceState {
    public int textStyle;
    public Typeface font;
    public boolean fontResolved;
}
