package welsarel

import android.content.Context
import android.util.AttributeSet
import android.view.ContextMenu
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that hands the long-pressed item's position to the context menu: a child asking
 * for the menu records its adapter position, which getContextMenuInfo returns as a HomeMenuInfo.
 */
class ContextMenuRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {

    private var menuInfo: HomeMenuInfo? = null

    override fun showContextMenuForChild(originalView: View): Boolean {
        val child = findContainingItemView(originalView) ?: return false
        menuInfo = HomeMenuInfo(getChildAdapterPosition(child))
        return super.showContextMenuForChild(originalView)
    }

    override fun showContextMenuForChild(originalView: View, x: Float, y: Float): Boolean {
        val child = findContainingItemView(originalView) ?: return false
        menuInfo = HomeMenuInfo(getChildAdapterPosition(child))
        return super.showContextMenuForChild(originalView, x, y)
    }

    override fun getContextMenuInfo(): ContextMenu.ContextMenuInfo? = menuInfo
}
