/*
 * A side letter index bar. It wraps a LetterIndexView as its first child and sends touches through
 * a GestureDetector. Touch y is mapped to a letter, which is shown in the tip view, and the app
 * list scrolls to that letter's first item. onDown claims the gesture only inside the index's
 * horizontal bounds and only when letters exist. It then blocks the enclosing RecyclerView from
 * intercepting. Release, cancel and tap-up hand interception back. The three setters forward to
 * the child view.
 */
package widget

import com.mitevex.attribution.R
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import welsarel.AppListController
import welsarel.UpdateListener
import welsarel.UpdateListenerImpl

/**
 * 字母排序栏,Tips
 */
class LetterIndexLayout : RelativeLayout, GestureDetector.OnGestureListener {
    /**
     * Clamped to 0 through letters.size - 1 before use.
     */
    private var selectedIndex = 0
    private var selectedLetter: String = ""
    /**
     * Resolved on first use, after the constructor has inflated widget_letter_listview. The
     * layout's first child must be a LetterIndexView, or the cast throws.
     */
    private val mGestureDetectorLetterIndexView by lazy { getChildAt(0) as LetterIndexView }

    /**
     * Nullable in type but always assigned in the constructor.
     */
    private val gestureDetector: GestureDetector?

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.widget_letter_listview, this)
        gestureDetector = GestureDetector(getContext(), this)
    }

    override fun onDown(e: MotionEvent): Boolean {
        val rect = Rect()
        mGestureDetectorLetterIndexView.getHitRect(rect)
        // Only x is tested, against the child's hit rect in this layout's coordinates. Returning
        // false means no later events of that gesture reach the detector.
        return if (e.x < rect.left || e.x > rect.right) {
            false
        } else if (mGestureDetectorLetterIndexView.letters.isEmpty()) {
            false
        } else {
            val group = findRecyclerView(parent)
            // Keeps the nearest RecyclerView ancestor from taking vertical drags over the bar as
            // list scrolls.
            group?.requestDisallowInterceptTouchEvent(true)
            true
        }
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        selectLetterAt(e.y)

        val group = findRecyclerView(parent)
        group?.requestDisallowInterceptTouchEvent(false)
        // Hides the tip 200 ms after a tap.
        postDelayed({ hideTipsView(this) }, 200)

        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Uses the current finger position, so dragging keeps updating the selection.
        selectLetterAt(e2.y)
        return true
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Interception is restored before the detector sees the release, and the return value is
        // the detector's own.
        if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
            mGestureDetectorLetterIndexView.tipsView.visibility = GONE
            val group = findRecyclerView(parent)
            group?.requestDisallowInterceptTouchEvent(false)
        }
        return gestureDetector?.onTouchEvent(event) == true
    }

    /**
     * 当手指点击到某一区域后，根据y值算出是在哪个字母上的index，并设置选中的字母，显示tips对话框，并把列表实时更新（listView）
     * @param y
     */
    fun selectLetterAt(y: Float) {
        // Integer division of height by the letter count gives the row height in pixels; e.g.
        // height 520 with 26 letters gives 20, so y 65 maps to 3. An empty letter list
        // divides by zero, which onDown guards by refusing the gesture.
        selectedIndex = (y / (mGestureDetectorLetterIndexView.height / mGestureDetectorLetterIndexView.letters.size)).toInt()
        // A drag past the bottom clamps to the last letter, and a drag above the top clamps to 0.
        // If the height is smaller than the letter count, the row height is 0. The float division
        // then gives Infinity, clamped here, or NaN at y 0, which toInt turns into 0.
        if (selectedIndex >= mGestureDetectorLetterIndexView.letters.size) {
            selectedIndex = mGestureDetectorLetterIndexView.letters.size - 1
        }
        if (selectedIndex < 0) {
            selectedIndex = 0
        }
        selectedLetter = mGestureDetectorLetterIndexView.letters[selectedIndex] //选中的字母
        if (selectedIndex < mGestureDetectorLetterIndexView.letters.size) {
            run {
                mGestureDetectorLetterIndexView.tipsView?.run {
                    visibility = VISIBLE
                    text = selectedLetter
                }
            }
            // The listener must be an UpdateListenerImpl whose controller is an AppListController,
            // or the casts throw.
            mGestureDetectorLetterIndexView.updateListener?.let {
                (((it as UpdateListenerImpl).controller as AppListController).let { controller ->
                    // "Hot" section maps to the "Popular apps" group
                    var scrollPosition = controller.viewModel.items.indexOfFirst { item ->
                        if (selectedLetter == "Hot") item.letters == "Popular apps" else item.letters == selectedLetter
                    }
                    var lm = controller.holder().recyclerView.layoutManager as LinearLayoutManager
                    // Offset 0 places the matched item at the top edge of the list.
                    lm.scrollToPositionWithOffset(scrollPosition, 0)
                    lm.apply {
                        stackFromEnd = true
                    }
                })
            }
            mGestureDetectorLetterIndexView.javaClass
        }
        // Redraws the index view after every selection.
        mGestureDetectorLetterIndexView.invalidate()
    }

    fun setUpdateListView(updateListener: UpdateListener) {
        mGestureDetectorLetterIndexView.setUpdateListView(updateListener)
    }

    fun setTextViewDialog(textDialog: TextView) {
        mGestureDetectorLetterIndexView.setTextViewDialog(textDialog)
    }

    fun setLists(lists: List<String>) {
        mGestureDetectorLetterIndexView.setLists(lists)
    }

    companion object {
        @JvmStatic
        fun hideTipsView(xh: LetterIndexLayout) {
            xh.mGestureDetectorLetterIndexView.tipsView.visibility = View.GONE
        }

        /**
         * Walks up the parent chain recursively and returns the first RecyclerView found, or null
         * at the root.
         */
        private fun findRecyclerView(parent: ViewParent): ViewGroup? {
            if (parent is RecyclerView) {
                return parent
            }
            return if (parent.parent == null) {
                null
            } else findRecyclerView(parent.parent)
        }
    }
}
