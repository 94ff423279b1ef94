package welsarel

/**
 * "Not now" of the notification permission prompt (kind 11: the private space, 15: the home
 * screen): closing the prompt needs no follow-up.
 */
class SimpleAction(@Suppress("unused") private val kind: Int) : VoidFunction {
    override fun invoke(): Any = EmptyItem.INSTANCE
}
