package welsarel;

import android.view.View;

/**
 * A tap on one of the VIP screen's plan cards (VipAdapter, kind 2): that card becomes the selected
 * plan and the list redraws its selection.
 */
public final class VipPlanClick implements BooleanCallback {
    public final VipAdapter adapter;
    public final int position;
    public final int kind;

    public VipPlanClick(VipAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        KotlinIntrinsics.checkNotNullParameter((View) obj, "it");
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        return EmptyItem.INSTANCE;
    }
}
