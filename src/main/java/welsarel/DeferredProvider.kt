/*
 * Builds one of four fragment-bound objects, picked by the kind fixed at construction: the list
 * layout binding, an app list adapter wired into that binding's list, a coroutine scope with a
 * repository observer, or a context helper. Each invoke builds a new object.
 */
package welsarel

import com.mitevex.attribution.R
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import widget.LetterIndexLayout

class DeferredProvider(fragment: AppListFragment, kind: Int) : VoidFunction {

    private val kind: Int = kind
    private val fragment: AppListFragment = fragment

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                // Inflate and bind the list layout; the first missing child view is reported by its id
                val root = fragment.layoutInflater.inflate(R.layout.list_layout, null, false)
                // missingId moves forward before each lookup, so if letterIndex is found but
                // letterHint is not, the exception names letterHint.
                var missingId = R.id.letterIndex
                val letterIndex = findChildViewById<LetterIndexLayout>(R.id.letterIndex, root)
                if (letterIndex != null) {
                    missingId = R.id.letterHint
                    val letterHint = findChildViewById<TextView>(R.id.letterHint, root)
                    if (letterHint != null) {
                        // The root itself is cast; a root that is not a RelativeLayout throws
                        // ClassCastException rather than the missing-view error.
                        val layout = root as RelativeLayout
                        val list = findChildViewById<RecyclerView>(R.id.list, root)
                        if (list != null) {
                            return ListLayoutBinding(layout, letterIndex, letterHint, list)
                        }
                        missingId = R.id.list
                    }
                }
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
            }
            1 -> {
                val appListAdapter = AppListAdapter(ArrayList())
                val layoutResIds = appListAdapter.layoutResIds
                // Keys -99 and -100 are mapped to the header and stub item layouts before the
                // adapter is attached.
                layoutResIds.put(-99, R.layout.item_package_header)
                layoutResIds.put(-100, R.layout.item_package_stub)
                // This reads fragment.binding.list, so the binding must already be available when
                // kind 1 runs.
                val recyclerView = fragment.binding.list
                recyclerView.layoutManager = LinearLayoutManager(this.fragment.activity)
                this.fragment.binding.list.itemAnimator = null
                this.fragment.binding.list.adapter = appListAdapter
                appListAdapter.onItemClick = AppSelectHandler(1, appListAdapter, fragment)
                return appListAdapter
            }
            2 -> {
                // The cast of the fragment context throws unless it is a FragmentActivity.
                val scope = ItemModel(fragment).get(CoroutineScope::class.java)
                val fragmentActivity = this.fragment.context as FragmentActivity
                val actionHandler = ActionHandler(8, this.fragment, scope)
                // The observer is registered with the fragment as its owner. The scope itself is
                // returned.
                AppListRepository.repository.observe(this.fragment, ActionObserver(actionHandler, 3))
                return scope
            }
            else -> {
                // Yields null when the fragment has no context, otherwise a ContextHelper over
                // that context and the fragment.
                val context = fragment.context
                return context?.let {
                    val fragmentHolder = FragmentHolder(fragment)
                    ContextHelper(it, fragmentHolder)
                }
            }
        }
    }
}
