/*
 * Pairs a weakly held View with a string key, so keeping this object does not keep the view alive;
 * getView returns null once the view has been collected.
 */
package welsarel;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 维护一个View的弱引用
 */
public final class ViewReference {
    public final WeakReference viewRef;
    public final String viewMapKey;

    public ViewReference(View view, String viewMapKey) {
        // Both arguments are rejected when null, before anything is stored.
        KotlinIntrinsics.checkNotNullParameter(view, "view");
        KotlinIntrinsics.checkNotNullParameter(viewMapKey, "viewMapKey");
        this.viewRef = new WeakReference(view);
        this.viewMapKey = viewMapKey;
    }

    public final View getView() {
        Reference reference = this.viewRef;
        // viewRef is always set by the constructor, so null here comes from a cleared reference
        // rather than a missing one.
        if (reference != null) {
            return (View) reference.get();
        }
        return null;
    }
}
