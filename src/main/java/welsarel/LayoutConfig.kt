package welsarel

/**
 * A page of the notification settings: the layout it shows, its extra arguments (none yet) and
 * whether it is on. ServiceProvider kind 10 makes the one page that exists.
 */
class LayoutConfig(@JvmField val layoutId: Int, @JvmField val arguments: Any?) {
    @JvmField
    var enabled = false
}
