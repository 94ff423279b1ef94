package welsarel

/** The home screen's name for [ShortcutHelper]: puts a clone on the device launcher. */
typealias AppLauncher = ShortcutHelper
