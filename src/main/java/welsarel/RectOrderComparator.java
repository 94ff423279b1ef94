/*
 * Orders accessibility nodes by their bounds in the parent: top edge first, then left, then
 * bottom, then right. In right-to-left mode the left and right comparisons are reversed, so on the
 * same row the node further right comes first. The two Rect fields are overwritten on every call.
 */
package welsarel;

import android.graphics.Rect;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.Comparator;

public final class RectOrderComparator implements Comparator {
    public final boolean rtl;
    public final NodeBoundsSource parent;
    public final Rect firstRect;
    public final Rect secondRect;

    public RectOrderComparator(boolean rtl, NodeBoundsSource parent) {
        this.rtl = rtl;
        this.parent = parent;
        this.firstRect = new Rect();
        this.secondRect = new Rect();
    }


    @Override
    public final int compare(Object first, Object second) {
        // getClass() only fails fast with NullPointerException when parent is null.
        this.parent.getClass();
        AccessibilityNodeInfoCompat a = (AccessibilityNodeInfoCompat) first;
        AccessibilityNodeInfoCompat b = (AccessibilityNodeInfoCompat) second;
        Rect rect1 = this.firstRect;
        a.getBoundsInParent(rect1);
        Rect rect2 = this.secondRect;
        b.getBoundsInParent(rect2);
        if (rect1.top < rect2.top) {
            return -1;
        } else if (rect1.top > rect2.top) {
            return 1;
        } else if (rect1.left < rect2.left) {
            // Example: with equal tops and left edges of 10 and 20, the result is -1 normally and
            // 1 when rtl, which puts the node at left 20 first.
            return !this.rtl ? -1 : 1;
        } else if (rect1.left > rect2.left) {
            return !this.rtl ? 1 : -1;
        } else if (rect1.bottom < rect2.bottom) {
            return -1;
        } else if (rect1.bottom > rect2.bottom) {
            return 1;
        } else if (rect1.right < rect2.right) {
            return !this.rtl ? -1 : 1;
        } else if (rect1.right > rect2.right) {
            return !this.rtl ? 1 : -1;
        } else {
            return 0;
        }
    }
}
