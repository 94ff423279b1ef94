package welsarel

/**
 * What [IconPickerDialog] hands back: the icon as PNG bytes (empty when Default resets it to the
 * app's own), the entered name, the caller's resultType, and whether an icon was picked (Yes) or
 * reset (Default).
 */
interface IconResultCallback {
    fun onResult(icon: ByteArray, name: String, resultType: Int, changedIcon: Boolean)
}
