package welsarel

/** Where the private space keypad is: entering the code, repeating it, or showing a mismatch. */
enum class PasswordState {
    INPUT,
    REPEAT,
    ERROR,
}
