package welsarel;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

/**
 * Sets a StaticLayout builder's text direction from the TextView's getTextDirectionHeuristic
 * result through AutoSizeTextHelper.invokeOrDefault, passing FIRSTSTRONG_LTR as the default
 * argument.
 */
public class BuilderDirectionApplier extends LayoutBuilderConfigurer {
    @Override // welsarel.LayoutBuilderConfigurer
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        builder.setTextDirection((TextDirectionHeuristic) AutoSizeTextHelper.invokeOrDefault(textView, "getTextDirectionHeuristic", TextDirectionHeuristics.FIRSTSTRONG_LTR));
    }
}
