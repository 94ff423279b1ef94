package welsarel

/** What a letter index drives when a letter is picked; see [UpdateListenerImpl]. */
interface UpdateListener
