/*
 * Base for item binders: subclasses supply a layout id and fill a view holder from an item, and
 * the base provides two lazily created values.
 */
package welsarel;

import android.content.Context;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class ItemBinder {
    /**
     * Has no initializer here and stays null until something assigns it.
     */
    public Context context;
    public final Object firstLazy = Lazies.create(LazyMode.NONE, BinderFactories.FIRST);
    public final Object secondLazy = Lazies.create(LazyMode.NONE, BinderFactories.SECOND);

    public abstract void convert(BaseViewHolder helper, Object item);

    public abstract int getLayoutId();
}
