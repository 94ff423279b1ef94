package welsarel

/** Click wiring under the first guide dialog's name. */
typealias ClickUtils = ViewExt
