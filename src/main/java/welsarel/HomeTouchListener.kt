package welsarel

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.garterex.HomeActivity

/**
 * Touches on the home list: every press stores its screen point in the activity (where the
 * context menu opens), and a tap on an item goes to the home listener's item click.
 */
class HomeTouchListener(
    private val activity: HomeActivity,
    @Suppress("unused") private val kind: Int,
) : RecyclerView.SimpleOnItemTouchListener() {

    private var recyclerView: RecyclerView? = null

    private val detector = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val rv = recyclerView ?: return false
            val child = rv.findChildViewUnder(e.x, e.y) ?: return false
            val position = rv.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) return false
            HomeActivityListener(activity).onItemClick(activity.adapter, position)
            return true
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        recyclerView = rv
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            activity.point.set(e.rawX.toInt(), e.rawY.toInt())
        }
        detector.onTouchEvent(e)
        // The touch is only watched, so scrolling and long presses still reach the list.
        return false
    }
}
