package welsarel

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mitevex.attribution.R
import com.mitevex.dapp.apiservice.room.dualdao.DualBean

/**
 * The grid of clones in the private space. A tap goes to [itemClickHandler]; a long press opens
 * the grid's context menu. [privateSpace] marks the adapter made for the private space.
 */
class DualListAdapter @JvmOverloads constructor(
    val privateSpace: Boolean = false,
) : ItemAdapter(R.layout.item_space_app, null) {

    /** Receives the tapped item's adapter and position. */
    var itemClickHandler: ItemClickListener? = null

    /** The RecyclerView the adapter is attached to, or null before attaching. */
    val attachedRecycler: RecyclerView?
        get() = recyclerViewOrNull

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        viewHolder.itemView.isLongClickable = true
        viewHolder.itemView.setOnClickListener {
            val position = viewHolder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                itemClickHandler?.bindItem(this, position)
            }
        }
        viewHolder.itemView.setOnLongClickListener(ItemLongClickListener(viewHolder, this))
    }

    /** All items of the grid share one view type. */
    fun resolveItemType(viewType: Int): Int = viewType

    override fun convert(holder: BaseViewHolder, item: Any?) {
        val bean = item as DualBean
        holder.getView<TextView>(R.id.appName).text = bean.showAppName
        val icon = bean.showAppIcon
        val bitmap = if (icon != null && icon.isNotEmpty()) BitmapFactory.decodeByteArray(icon, 0, icon.size) else null
        val iconView = holder.getView<ImageView>(R.id.appIcon)
        if (bitmap != null) iconView.setImageBitmap(bitmap) else iconView.setImageResource(R.drawable.home_icon_placeholder)
    }
}
