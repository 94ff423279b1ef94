/*
 * Orders AccessibilityNodeInfoCompat objects by their bounds in parent: top, then left, then
 * bottom, then right. When reverse is true, only the horizontal keys, left and right, are flipped;
 * top and bottom always sort ascending. Two scratch Rect fields are reused on every call, so one
 * instance must not serve concurrent sorts.
 */
package welsarel;

import android.graphics.Rect;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.Comparator;

public final class RectPositionComparator implements Comparator<Object> {
    public final boolean reverse;
    public final NodeBoundsSource sortKey;
    public final Rect rectA = new Rect();
    public final Rect rectB = new Rect();

    public RectPositionComparator(boolean z, NodeBoundsSource sortKey) {
        this.reverse = z;
        this.sortKey = sortKey;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Has no effect beyond throwing NullPointerException when sortKey is null.
        this.sortKey.getClass();
        Rect rect = this.rectA;
        ((AccessibilityNodeInfoCompat) obj).getBoundsInParent(rect);
        Rect rect2 = this.rectB;
        ((AccessibilityNodeInfoCompat) obj2).getBoundsInParent(rect2);
        int i = rect.top;
        int i2 = rect2.top;
        // A smaller top sorts first, regardless of reverse.
        if (i < i2) {
            return -1;
        }
        if (i > i2) {
            return 1;
        }
        int i3 = rect.left;
        int i4 = rect2.left;
        // With left 10 against 20, the result is -1, or 1 when reverse is set.
        if (i3 < i4) {
            if (this.reverse) {
                return 1;
            }
            return -1;
        } else if (i3 > i4) {
            if (this.reverse) {
                return -1;
            }
            return 1;
        } else {
            int i5 = rect.bottom;
            int i6 = rect2.bottom;
            if (i5 < i6) {
                return -1;
            }
            if (i5 > i6) {
                return 1;
            }
            int i7 = rect.right;
            int i8 = rect2.right;
            if (i7 < i8) {
                if (this.reverse) {
                    return 1;
                }
                return -1;
            } else if (i7 <= i8) {
                return 0;
            } else {
                if (this.reverse) {
                    return -1;
                }
                return 1;
            }
        }
    }
}
