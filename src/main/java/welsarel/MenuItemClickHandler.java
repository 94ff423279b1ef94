package welsarel;

import androidx.appcompat.widget.PopupMenu;

/** The project's name for a popup menu's item click listener. */
public interface MenuItemClickHandler extends PopupMenu.OnMenuItemClickListener {
}
