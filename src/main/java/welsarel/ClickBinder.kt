package welsarel

/** Click wiring under the second guide dialog's name. */
typealias ClickBinder = ViewExt
