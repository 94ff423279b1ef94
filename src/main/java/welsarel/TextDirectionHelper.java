/*
 * Passes a TextView's horizontal-scroll flag and text direction heuristic on, so a StaticLayout
 * builder lays out text in the same direction as the view.
 */
package welsarel;

import android.text.StaticLayout;
import android.widget.TextView;

public final class TextDirectionHelper extends BuilderDirectionApplier {
    @Override
    public boolean isHorizontallyScrollable(TextView textView) {
        return textView.isHorizontallyScrollable();
    }

    @Override
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        builder.setTextDirection(textView.getTextDirectionHeuristic());
    }
}
