/*
 * A menu popup list window that forwards menu-close and item-selection events to an optional
 * callback. It builds its list view as a hover-aware menu list that reports hover events back to
 * this window. Once, at class load, it looks up PopupWindow's setTouchModal method by reflection.
 */
package welsarel;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class MenuPopupWindow extends PopupListWindow implements MenuHoverListener {

    public StartActivityCallbackAdapter callback;

    /**
     * This is null on API 29 and later or when the method is missing, so any use must check for
     * null first.
     */
    public static final Method SET_TOUCH_MODAL_METHOD;

    static {
        Method set = null;

        try {
            // On API 29 and later the lookup is skipped entirely, so no log line is written
            // either.
            if (Build.VERSION.SDK_INT <= 28) {
                set = PopupWindow.class.getDeclaredMethod("setTouchModal", new Class[]{boolean.class});
            }
        } catch (NoSuchMethodException e) {
            Log.i("MenuPopupWindow", "Could not find method setTouchModal() on PopupWindow. Oh well.");
        }

        SET_TOUCH_MODAL_METHOD = set;
    }

    public MenuPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onCloseMenu(DialogState menu, MenuItemData item) {
        // When no callback is set, both events are dropped silently.
        if (this.callback != null) {
            this.callback.onCloseMenu(menu, item);
        }

    }

    @Override
    public final void onMenuItemSelected(DialogState menu, MenuItem item) {
        if (this.callback != null) {
            this.callback.onMenuItemSelected(menu, item);
        }

    }

    @Override
    public final PopupListView createListView(Context context, boolean hijackFocus) {
        MenuItemListView listView = new MenuItemListView(context, hijackFocus);
        // Hover events from the list come back to this window, which implements MenuHoverListener.
        listView.setHoverListener(this);
        return listView;
    }

}
