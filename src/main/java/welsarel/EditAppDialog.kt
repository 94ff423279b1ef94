package welsarel

/** The edit dialog of a clone (the home screen's and the private space's): a new name and icon. */
typealias EditAppDialog = IconPickerDialog
