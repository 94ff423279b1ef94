package welsarel

/** Receives a tap on a list row: the row's adapter and its position. */
fun interface ItemClickListener {
    fun bindItem(adapter: ItemAdapter, position: Int)
}
