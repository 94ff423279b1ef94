package welsarel

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The project's list adapter base: a BaseQuickAdapter over rows of any type. [items] is the list
 * the adapter was made with, which is also its data; [onItemClick] gets (position, row view) for a
 * tapped row.
 */
abstract class ItemAdapter(layoutResId: Int, data: MutableList<*>?) :
    BaseQuickAdapter<Any?, BaseViewHolder>(layoutResId, asRows(data)) {

    @JvmField
    val items: MutableList<Any?> = this.data

    var onItemClick: ((Int, View) -> Any?)? = null
        set(value) {
            field = value
            setOnItemClickListener(value?.let { click -> OnItemClickListener { _, view, position -> click(position, view) } })
        }

    private companion object {
        @Suppress("UNCHECKED_CAST")
        fun asRows(data: MutableList<*>?): MutableList<Any?> = (data ?: ArrayList<Any?>()) as MutableList<Any?>
    }
}
