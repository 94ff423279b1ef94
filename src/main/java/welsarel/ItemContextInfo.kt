package welsarel

import android.view.ContextMenu

/** Context-menu info of a long-pressed grid item: its adapter position, or -1 when unknown. */
open class ItemContextInfo(@JvmField val position: Int) : ContextMenu.ContextMenuInfo
