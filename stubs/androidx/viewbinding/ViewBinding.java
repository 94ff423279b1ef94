// Stand-in for androidx.viewbinding.ViewBinding, which the Maven repositories used here do not
// serve. It holds only the one method the app's bindings implement.
package androidx.viewbinding;

import android.view.View;

/** A generated-style binding over one inflated layout. */
public interface ViewBinding {
    /** The outermost view of the bound layout. */
    View getRoot();
}
