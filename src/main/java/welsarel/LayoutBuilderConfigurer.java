package welsarel;

import android.text.StaticLayout;
import android.widget.TextView;

/** Per-SDK setup of a StaticLayout builder from a TextView. */
public abstract class LayoutBuilderConfigurer {
    public abstract void applyTextDirection(StaticLayout.Builder builder, TextView textView);

    public boolean isHorizontallyScrollable(TextView textView) {
        return (Boolean) AutoSizeTextHelper.invokeOrDefault(textView, "getHorizontallyScrolling", false);
    }
}
