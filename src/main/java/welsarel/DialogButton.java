package welsarel;

/** A dialog's button (ShareDialog's positive and negative buttons). */
public final class DialogButton {
}
