package welsarel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps for a grid: every item gets [spacingPx] above and below and between columns, and the
 * first and last columns keep [sideMarginPx] from the list's edges.
 */
class GridSpacing(
    private val spacingPx: Int,
    private val sideMarginPx: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        // Half the spacing on each inner side adds up to the full spacing between two columns.
        outRect.left = if (column == 0) sideMarginPx else spacingPx / 2
        outRect.right = if (column == spanCount - 1) sideMarginPx else spacingPx / 2
        outRect.top = spacingPx / 2
        outRect.bottom = spacingPx / 2
    }
}
