package welsarel

import androidx.appcompat.widget.PopupMenu

/** Dismiss listener of the home screen's popup menu ([kind] 18): closing the menu needs no follow-up. */
class PopupDismissAction(@Suppress("unused") private val kind: Int) : PopupMenu.OnDismissListener {
    override fun onDismiss(menu: PopupMenu) = Unit
}
