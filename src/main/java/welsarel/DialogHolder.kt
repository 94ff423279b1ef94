package welsarel

/** The loading dialog a screen keeps while a clone is being made; it is the LoadingDialog. */
typealias DialogHolder = LoadingDialog
