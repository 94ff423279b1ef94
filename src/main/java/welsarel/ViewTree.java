package welsarel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/** Walks a view tree: its clickable views and the text a view shows. */
public final class ViewTree {
    private ViewTree() {
    }

    /** The visible clickable views under root (root included), in tree order. */
    public static ArrayList<View> collectViews(View root) {
        ArrayList<View> views = new ArrayList<>();
        collect(root, views);
        return views;
    }

    private static void collect(View view, ArrayList<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable()) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }

    /** A text view's text, else the texts of the children joined by spaces; "" when none. */
    public static String getText(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? "" : text.toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = getText(group.getChildAt(i));
                if (child.length() > 0) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(child);
                }
            }
        }
        return sb.toString();
    }
}
