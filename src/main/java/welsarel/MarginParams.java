/*
 * MarginLayoutParams subclass that adds nothing. Its three constructors pass straight to the
 * superclass: explicit width and height, XML attributes, or copying other params.
 */
package welsarel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class MarginParams extends ViewGroup.MarginLayoutParams {
    public MarginParams(int i, int i2) {
        super(i, i2);
    }

    public MarginParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MarginParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
