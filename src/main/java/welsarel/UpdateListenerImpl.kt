package welsarel

/** The letter index's listener: it carries the controller of the list to scroll. */
class UpdateListenerImpl(val controller: Any) : UpdateListener
