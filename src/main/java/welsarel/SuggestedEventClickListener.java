package welsarel;

import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashSet;

/**
 * Stands in front of a view's own click listener so that clicks on indexed views pass through
 * here first; the view's listener still runs. Each view is bound once: trackedViews holds the
 * hash codes of the views already bound.
 */
public final class SuggestedEventClickListener implements View.OnClickListener {
    public static final HashSet<Integer> trackedViews = new HashSet<>();

    private static final View.OnClickListener UNREADABLE = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    public final View.OnClickListener original;
    public final WeakReference<View> rootRef;
    public final String activityName;

    private SuggestedEventClickListener(View.OnClickListener original, View rootView, String activityName) {
        this.original = original;
        this.rootRef = new WeakReference<>(rootView);
        this.activityName = activityName;
    }

    public static void bind(View view, View rootView, String activityName) {
        int key = view.hashCode();
        if (!trackedViews.add(key)) {
            return;
        }
        View.OnClickListener current = currentListener(view);
        if (current == UNREADABLE) {
            trackedViews.remove(key);
            return;
        }
        if (current instanceof SuggestedEventClickListener) {
            return;
        }
        view.setOnClickListener(new SuggestedEventClickListener(current, rootView, activityName));
    }

    /** The listener set on the view, read from the view's listener info; UNREADABLE when unreadable. */
    private static View.OnClickListener currentListener(View view) {
        try {
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field listenerField = info.getClass().getDeclaredField("mOnClickListener");
            listenerField.setAccessible(true);
            return (View.OnClickListener) listenerField.get(info);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return UNREADABLE;
        }
    }

    @Override
    public void onClick(View view) {
        if (original != null) {
            original.onClick(view);
        }
    }
}
