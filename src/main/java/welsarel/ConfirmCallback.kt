package welsarel

/**
 * Confirm action of a dialog, given as a block; the dialog passes whether its check box is
 * ticked.
 */
class ConfirmCallback(private val block: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = block(checked)
}
