package welsarel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.mitevex.attribution.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * One page of the app picker. Page 0 lists every launchable installed app under letter headers,
 * with the letter index, and starts the load; page 1 lists the installed popular apps. Tapping an
 * app row hands it to [AppSelectHandler].
 */
class AppListFragment : Fragment() {
    lateinit var binding: ListLayoutBinding
    private val scope = MainScope()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appListAdapter = AppListAdapter(ArrayList())
        // The negative keys -99 and -100 register the header and app row layouts.
        appListAdapter.layoutResIds.put(-99, R.layout.item_package_header)
        appListAdapter.layoutResIds.put(-100, R.layout.item_package_stub)
        binding.list.layoutManager = LinearLayoutManager(activity)
        binding.list.itemAnimator = null
        binding.list.adapter = appListAdapter
        appListAdapter.onItemClick = AppSelectHandler(1, appListAdapter, this)
        binding.letterIndex.setTextViewDialog(binding.letterHint)
        binding.letterIndex.setUpdateListView(UpdateListenerImpl(AppListController(appListAdapter)))

        // The posted lists are shared with the loader, so the adapter keeps a copy (setList).
        if (arguments?.getInt(ARG_PAGE) == 1) {
            AppListRepository.hotAppsData.observe(viewLifecycleOwner) { appListAdapter.setList(it) }
        } else {
            AppListRepository.appListData.observe(viewLifecycleOwner) { appListAdapter.setList(it) }
            AppListRepository.groupsData.observe(viewLifecycleOwner) { binding.letterIndex.setLists(it) }
            scope.launch(Dispatchers.IO) { AppListLoader(3).load(null) }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val ARG_PAGE = "page"

        fun newInstance(page: Int): AppListFragment = AppListFragment().apply {
            arguments = Bundle().apply { putInt(ARG_PAGE, page) }
        }
    }
}
