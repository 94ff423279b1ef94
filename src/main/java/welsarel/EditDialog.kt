package welsarel

/** The rename dialog of the private space: the same dialog as the home screen's. */
typealias EditDialog = EditAppDialog
