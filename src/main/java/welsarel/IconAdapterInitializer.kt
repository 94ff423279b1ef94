package welsarel

import com.mitevex.attribution.R

/**
 * Lazy initializer of a dialog's adapter. Kind 14: the icon picker's grid over
 * [IconPickerDialog.iconItems], put into the dialog's rvIcon; a tapped cell becomes the only
 * checked one and sets the dialog's iconSource (its position, 0 = the app's own icon) and iconName.
 */
class IconAdapterInitializer(
    private val owner: Any,
    @Suppress("unused") private val kind: Int,
) : () -> IconGridAdapter {
    override fun invoke(): IconGridAdapter {
        val dialog = owner as IconPickerDialog
        val adapter = IconGridAdapter(R.layout.item_icon_grid, dialog.iconItems)
        adapter.onItemClick = { position, _ ->
            dialog.iconItems.forEachIndexed { index, item -> item.checked = index == position }
            dialog.iconSource = position
            dialog.iconName = dialog.iconItems[position].iconName
            adapter.notifyDataSetChanged()
        }
        dialog.binding?.rvIcon?.adapter = adapter
        return adapter
    }
}
