package welsarel

/**
 * Ties a letter index to an app list: [viewModel] gives the list's rows and [holder] the adapter
 * whose recyclerView shows them.
 */
class AppListController(private val adapter: ItemAdapter) {
    val viewModel = Rows(adapter)

    fun holder(): ItemAdapter = adapter

    /** The adapter's rows, each an [AppListItem] (a header or an app). */
    class Rows(private val adapter: ItemAdapter) {
        @Suppress("UNCHECKED_CAST")
        val items: List<AppListItem>
            get() = adapter.items as List<AppListItem>
    }
}
