package welsarel

/** ConfirmDialog's name for the bindings' view lookup: Utils. */
typealias ViewFinder = Utils
