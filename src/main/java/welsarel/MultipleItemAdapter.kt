package welsarel

/** The list adapter base under the name the multi-type adapters use. */
typealias MultipleItemAdapter = ItemAdapter
