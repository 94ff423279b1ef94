/*
 * Exposes a chip's virtual views to accessibility services by delegating to a ChipTouchHelper.
 * findFocus chooses which virtual id holds focus, createAccessibilityNodeInfo wraps a copy of the
 * helper's node info, and handleAction sends actions either to the host view or to the helper's
 * focus state and the chip itself. Integer.MIN_VALUE in either focus field means no virtual view
 * holds that kind of focus, and handleAction resets the accessibility focus field to that value
 * when focus is cleared.
 */
package welsarel;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.WeakHashMap;

public final class ChipAccessibilityProvider extends EventDbManager {
    public final ChipTouchHelper helper;

    public ChipAccessibilityProvider(ChipTouchHelper chipTouchHelper) {
        super(1);
        this.helper = chipTouchHelper;
    }

    @Override // welsarel.EventDbManager
    public final AccessibilityNodeInfoCompat findFocus(int i) {
        ChipTouchHelper chipTouchHelper = this.helper;
        // Focus type 2 selects accessibility focus; any other type selects keyboard focus.
        int i2 = i == 2 ? chipTouchHelper.accessibilityFocusedVirtualViewId : chipTouchHelper.keyboardFocusedVirtualViewId;
        if (i2 == Integer.MIN_VALUE) {
            return null;
        }
        return createAccessibilityNodeInfo(i2);
    }

    @Override // welsarel.EventDbManager
    public final AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int i) {
        // AccessibilityNodeInfo.obtain(info) returns a new copy, so the wrapper does not share the
        // helper's instance.
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(this.helper.obtainAccessibilityNodeInfo(i).info);
        return new AccessibilityNodeInfoCompat(info);
    }

    @Override // welsarel.EventDbManager
    public final boolean handleAction(final int i, int i2, Bundle bundle) {
        final ChipTouchHelper chipTouchHelper = this.helper;
        View view = chipTouchHelper.host;
        // Id -1 targets the host view, which performs the action itself.
        if (i == -1) {
            // Reading the map makes sure ViewCompat is initialised before delegating to the host view.
            WeakHashMap weakHashMap = ViewCompat.viewMap;
            return view.performAccessibilityAction(i2, bundle);
        }
        // Action codes are the standard AccessibilityNodeInfo values: 1 keyboard focus, 2 clear
        // keyboard focus, 64 accessibility focus, 128 clear accessibility focus, 16 click.
        if (i2 != 1) {
            if (i2 != 2) {
                if (i2 != 64) {
                    if (i2 != 128) {
                        boolean z = false;
                        Chip chip = chipTouchHelper.chip;
                        // Clicking virtual view 0 clicks the chip body. Clicking view 1 plays the
                        // click sound, runs the close-icon listener if one is set, and sends a
                        // click event (type 1) for view 1. The result is true only if a listener
                        // ran, and any other id returns false.
                        if (i2 == 16) {
                            if (i == 0) {
                                return chip.performClick();
                            }
                            if (i == 1) {
                                chip.playSoundEffect(0);
                                View.OnClickListener onClickListener = chip.onCloseIconClickListener;
                                if (onClickListener != null) {
                                    onClickListener.onClick(chip);
                                    z = true;
                                }
                                if (chip.touchHelperEnabled) {
                                    chip.touchHelper.sendEventForVirtualView(1, 1);
                                }
                            }
                        }
                        return z;
                    }
                    // Focus is cleared only if this view holds it, followed by a focus-cleared
                    // event (65536).
                    if (chipTouchHelper.accessibilityFocusedVirtualViewId == i) {
                        chipTouchHelper.accessibilityFocusedVirtualViewId = Integer.MIN_VALUE;
                        view.invalidate();
                        chipTouchHelper.sendEventForVirtualView(i, 65536);
                        return true;
                    }
                    return false;
                }
                AccessibilityManager accessibilityManager = chipTouchHelper.accessibilityManager;
                // Accessibility focus moves only while touch exploration is on. The previous
                // holder first gets a cleared event (65536), then the new one a focused event
                // (32768). Asking again for the view that already has focus returns false.
                if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                    int focused = chipTouchHelper.accessibilityFocusedVirtualViewId;
                    if (focused != i) {
                        if (focused != Integer.MIN_VALUE) {
                            chipTouchHelper.accessibilityFocusedVirtualViewId = Integer.MIN_VALUE;
                            view.invalidate();
                            chipTouchHelper.sendEventForVirtualView(focused, 65536);
                        }
                        chipTouchHelper.accessibilityFocusedVirtualViewId = i;
                        view.invalidate();
                        chipTouchHelper.sendEventForVirtualView(i, 32768);
                        return true;
                    }
                }
                return false;
            }
            return chipTouchHelper.clearKeyboardFocusForVirtualView(i);
        }
        return chipTouchHelper.requestKeyboardFocusForVirtualView(i);
    }
}
