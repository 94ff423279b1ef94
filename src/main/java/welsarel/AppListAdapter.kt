/*
 * Shows a list of installed apps mixed with letter-group header rows, using view type -99 for
 * headers and each item's own itemType for app rows. Header rows are bound entirely in the
 * onBindViewHolder overrides and never reach convert, while app rows go through the base class
 * into convert, which sets the name, the icon and a tool-button click that reports through
 * onToolClick. onCreateDefViewHolder inflates the layout registered in layoutResIds for the view
 * type, then uses reflection to build the view holder subclass named among the class's generic
 * type arguments, falling back to a plain BaseViewHolder.
 */
package welsarel

import com.mitevex.attribution.R
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.mitevex.dapp.viewmodel.dual.AppInfo
import com.mitevex.dapp.viewmodel.dual.AppListHeaderModel
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.GenericSignatureFormatError
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.MalformedParameterizedTypeException
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType

class AppListAdapter(data: ArrayList<Any>) : MultipleItemAdapter(
    0, data
) {
    // View type -> layout resource id
    val layoutResIds by lazy(LazyThreadSafetyMode.NONE) { SparseIntArray() }
    /**
     * Receives the adapter position, the item view type and the clicked view when an app row's
     * func icon is tapped.
     */
    var onToolClick: ((Int, Int, View) -> Unit)? = null

    /**
     * Every element of data must be an AppListItem, or this cast throws ClassCastException.
     */
    override fun getDefItemViewType(position: Int): Int {
        return (data[position] as AppListItem).itemType
    }

    // -99 is the header item view type
    override fun isFixedViewType(viewType: Int): Boolean {
        return super.isFixedViewType(viewType) || viewType == -99
    }

    /**
     * Header rows return here without calling super, so convert never runs for them and never sees
     * an AppListHeaderModel cast as AppInfo.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder.itemViewType == -99) {
            val item = data[position] as AppListItem
            // The match is exact and case-sensitive, so the frame shows only on the header whose
            // text is "Other apps" and is hidden on every other header.
            when (item.letters) {
                "Other apps" -> {
                    holder.setVisible(R.id.im_item_frame, true)
                }
                else -> {
                    holder.setGone(R.id.im_item_frame, true)
                }
            }
            holder.setText(R.id.header_text_view, ((item as AppListHeaderModel).letters))
            return
        }

        super.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads this is a normal full bind, so it goes through the two-argument
        // overload and its header handling.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        // A header row that gets a partial update with payloads keeps its current text and frame
        // visibility.
        if (holder.itemViewType == -99) {
            val item = data[position] as AppListItem
            return
        }
        super.onBindViewHolder(holder, position, payloads)

    }

    override fun convert(holder: BaseViewHolder, item: Any?) {
        item as AppListItem
        // The listener is set again on every bind, and the position is read when the click happens
        // rather than when the row is bound. A click that lands while the row has no position, for
        // example during a removal animation, is ignored.
        holder.getView<ImageView>(R.id.func).setOnClickListener {
            val position = holder.layoutPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnClickListener
            onToolClick?.invoke(position, holder.itemViewType, it)
        }
        holder.setText(R.id.app_name, (item as AppInfo).appName)
        // getApplicationIcon throws when the package is no longer installed. runCatching catches
        // that, logs the message and starts a second Glide request into the same icon view.
        runCatching {
            Glide.with(context)
                .load(context.packageManager.getApplicationIcon(item.packageName))
                .into(holder.getView<ImageView>(R.id.app_icon))
        }.exceptionOrNull()?.let {
            AppLogger.log("glide load image failure , ${it.message}")
            Glide.with(context)
                .`as`(Drawable::class.java)
                .load("")
                .into(holder.getView<ImageView>(R.id.app_icon))
        }
    }

    /**
     * Throws IllegalArgumentException when no layout is registered for viewType.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutId = layoutResIds.get(viewType)
        if (layoutId == 0) {
            throw java.lang.IllegalArgumentException("ViewType: $viewType found layoutResId，please use addItemType() first!")
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        var aClass = javaClass as Class<*>?
        var viewHolder: BaseViewHolder? = null
        var trueGenericsClass: Class<*>? = null
        // Look for a BaseViewHolder subclass among the type arguments of this class and its superclasses
        outer@ while (trueGenericsClass == null && aClass != null) {
            val current: Class<*> = aClass
            aClass = current.superclass
            try {
                val type = current.genericSuperclass
                if (type is ParameterizedType) {
                    val types = type.actualTypeArguments
                    for (temp in types) {
                        if (temp is Class<*>) {
                            if (BaseViewHolder::class.java.isAssignableFrom(temp)) {
                                trueGenericsClass = temp
                                // continue@outer skips the reset below it, so the found class
                                // survives and the while condition ends the loop.
                                continue@outer
                            }
                        } else if (temp is ParameterizedType) {
                            val rawType = temp.rawType
                            if (rawType is Class<*> && BaseViewHolder::class.java.isAssignableFrom(rawType)) {
                                trueGenericsClass = rawType
                                continue@outer
                            }
                        }
                    }
                }
            } catch (e: GenericSignatureFormatError) {
                e.printStackTrace()
            } catch (e: TypeNotPresentException) {
                e.printStackTrace()
            } catch (e: MalformedParameterizedTypeException) {
                e.printStackTrace()
            }
            trueGenericsClass = null
        }
        viewHolder = if (trueGenericsClass == null) {
            BaseViewHolder(view)
        } else {
            try {
                // A non-static member class takes its enclosing instance as a hidden first
                // constructor parameter, so the constructor is looked up with this adapter's class
                // and called with this.
                if (trueGenericsClass.isMemberClass && !Modifier.isStatic(trueGenericsClass.modifiers)) {
                    val constructor =
                        trueGenericsClass.getDeclaredConstructor(
                            javaClass,
                            View::class.java
                        )
                    constructor.isAccessible = true
                    constructor.newInstance(this, view) as BaseViewHolder
                } else {
                    val constructor = trueGenericsClass.getDeclaredConstructor(View::class.java)
                    constructor.isAccessible = true
                    constructor.newInstance(view) as BaseViewHolder
                }
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
                null
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                null
            } catch (e: InstantiationException) {
                e.printStackTrace()
                null
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
                null
            }

        }
        // Any reflective failure above yields null, which falls back to a plain BaseViewHolder
        // here.
        return viewHolder ?: BaseViewHolder(view)
    }

}
