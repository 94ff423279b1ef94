/*
 * Handles a long press on a row in a DualListAdapter list. It resolves the row's adapter position
 * and does nothing for a row that is not bound. Otherwise it resolves the view type and looks up
 * the item safely. Both paths return false, so the long press is never reported as consumed.
 */
package welsarel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.collections.CollectionsKt;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final BaseViewHolder viewHolder;
    public final DualListAdapter adapter;

    public ItemLongClickListener(BaseViewHolder viewHolder, DualListAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        RecyclerView.ViewHolder holder = this.viewHolder;
        DualListAdapter owner = this.adapter;
        KotlinIntrinsics.checkParameterNotNull(holder, "$viewHolder");
        KotlinIntrinsics.checkParameterNotNull(owner, "this$0");
        int position = holder.getBindingAdapterPosition();
        // -1 means the holder currently has no adapter position.
        if (position == -1) {
            return false;
        } else {
            owner.resolveItemType(holder.getItemViewType());
            // getOrNull yields null for a position past the end of items, so a stale position
            // cannot throw here.
            if (CollectionsKt.getOrNull(owner.items, position) != null) {
                KotlinIntrinsics.checkExpressionNotNull(view, "it");
            }
            return false;
        }
    }
}
