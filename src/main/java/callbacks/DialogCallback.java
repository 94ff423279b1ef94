package callbacks;

/** A listener of a dialog's button (ShareDialog's positive and negative listeners). */
public interface DialogCallback {
}
