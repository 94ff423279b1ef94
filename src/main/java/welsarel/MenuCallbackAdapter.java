package welsarel;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

/**
 * Menu callback of a popup menu (ProfileHolder kind 7, built with kind 12): a selected item goes to
 * the holder's menuListener, whose answer says whether the click was handled.
 */
public final class MenuCallbackAdapter implements MenuBuilder.Callback {
    public final ProfileHolder holder;
    public final int kind;

    public MenuCallbackAdapter(ProfileHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        PopupMenu.OnMenuItemClickListener listener = (PopupMenu.OnMenuItemClickListener) holder.getMenuListener();
        return listener != null && listener.onMenuItemClick(item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }
}
