package welsarel

import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mitevex.attribution.R
import com.mitevex.dapp.apiservice.room.dualdao.DualBean

/**
 * The home list: clones and built-in entries (DualBean) shown with icon and name, and any other
 * item (the native ad) in a bare container row. Items are long-clickable so the list's context
 * menu can open on them.
 */
class HomeAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_home_app) {

    init {
        // On a grid, the ad row takes the whole width and every app one cell.
        setGridSpanSizeLookup { layoutManager, viewType, _ ->
            if (viewType == TYPE_OTHER) layoutManager.spanCount else 1
        }
    }

    override fun getDefItemViewType(position: Int): Int =
        if (data.getOrNull(position) is DualBean) TYPE_APP else TYPE_OTHER

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == TYPE_APP) {
            createBaseViewHolder(parent, R.layout.item_home_app)
        } else {
            createBaseViewHolder(parent, R.layout.item_home_ad)
        }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val bean = item as? DualBean ?: return
        holder.itemView.isLongClickable = bean.appType != "default"
        val name = holder.getView<TextView>(R.id.tv_app_name)
        name.text = bean.showAppName
        // A marquee only scrolls while the TextView is selected.
        name.isSelected = true
        val iconView = holder.getView<ImageView>(R.id.iv_app_icon)
        val icon = bean.showAppIcon
        val bitmap = if (icon != null && icon.isNotEmpty()) {
            BitmapFactory.decodeByteArray(icon, 0, icon.size)
        } else {
            null
        }
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap)
        } else {
            iconView.setImageResource(defaultIcon(bean))
        }
    }

    /** Built-in entries name their icon; anything without one gets the placeholder. */
    private fun defaultIcon(bean: DualBean): Int {
        val name = bean.defaultAppIcon ?: return R.drawable.home_icon_placeholder
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        return if (id != 0) id else R.drawable.home_icon_placeholder
    }

    companion object {
        const val TYPE_APP = 1
        const val TYPE_OTHER = 2
    }
}
