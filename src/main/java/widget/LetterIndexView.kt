package widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import welsarel.UpdateListener

/**
 * The letter column of [LetterIndexLayout]: draws its letters top to bottom in rows of equal
 * height, and holds the hint view and the listener that the layout uses when a letter is picked.
 */
class LetterIndexView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var letters: List<String> = emptyList()
        private set
    lateinit var tipsView: TextView
        private set
    var updateListener: UpdateListener? = null
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setUpdateListView(updateListener: UpdateListener) {
        this.updateListener = updateListener
    }

    fun setTextViewDialog(textDialog: TextView) {
        tipsView = textDialog
    }

    fun setLists(lists: List<String>) {
        letters = ArrayList(lists)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (letters.isEmpty()) return
        val rowHeight = height / letters.size
        val baseline = (rowHeight - paint.descent() - paint.ascent()) / 2
        for ((i, letter) in letters.withIndex()) {
            canvas.drawText(letter, width / 2f, i * rowHeight + baseline, paint)
        }
    }
}
