/*
 * Binds grid items to views. The first row shows the installed app icon for packageName, loaded
 * with Glide. The other rows show a bundled drawable chosen by the item's icon name, and every row
 * sets its check mark from the item's checked flag.
 */
package welsarel;

import android.content.Context;
import android.widget.ImageView;

import com.mitevex.attribution.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public final class IconGridAdapter extends ItemAdapter {
    public String packageName;

    public IconGridAdapter(int i, ArrayList arrayList) {
        super(i, arrayList);
    }

    /**
     * Maps one of seven icon names to a drawable resource id; any other name returns 0, which
     * convert treats as no icon.
     */
    public static int iconResIdFor(String icon) {
        KotlinIntrinsics.checkNotNullParameter(icon, "icon");
        return switch (icon) {
            case "icon_home_grid_edit_2" -> 2131623985;
            case "icon_home_grid_edit_3" -> 2131623986;
            case "icon_home_grid_edit_4" -> 2131623987;
            case "icon_home_grid_edit_5" -> 2131623988;
            case "icon_home_grid_edit_6" -> 2131623989;
            case "icon_home_grid_edit_7" -> 2131623990;
            case "icon_home_grid_edit_8" -> 2131623991;
            default -> 0;
        };
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        GridIconItem item = (GridIconItem) obj;
        KotlinIntrinsics.checkNotNullParameter(baseViewHolder, "holder");
        KotlinIntrinsics.checkNotNullParameter(item, "item");
        // packageName must be set before row 0 binds; any exception from the lookup or the load is
        // caught and only logged. Rows whose icon name maps to 0 keep whatever drawable the
        // recycled view already shows.
        if (baseViewHolder.getPosition() == 0) {
            Object result;
            try {
                Context context = getContext();
                result = com.bumptech.glide.Glide.with(context).load(getContext().getPackageManager().getApplicationIcon(this.packageName)).into((ImageView) baseViewHolder.getView(R.id.item_icon));
            } catch (Throwable th) {
                result = ResultUtils.createFailure(th);
            }
            Throwable failure = ResultUtils.exceptionOrNull(result);
            if (failure != null) {
                AppLogger.log("glide load image failure , " + failure.getMessage());
            }
        } else if (iconResIdFor(item.iconName) != 0) {
            ((ImageView) baseViewHolder.getView(R.id.item_icon)).setImageDrawable(getContext().getDrawable(iconResIdFor(item.iconName)));
        }
        // Set both ways on every bind, since a recycled view otherwise keeps the previous row's
        // visibility.
        if (item.checked) {
            baseViewHolder.setVisible(R.id.item_checked_icon, true);
        } else {
            baseViewHolder.setVisible(R.id.item_checked_icon, false);
        }
    }
}
