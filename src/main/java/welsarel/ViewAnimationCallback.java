package welsarel;

/** Told when a view's animation starts, ends or is cancelled (through AnimatorCallback). */
public interface ViewAnimationCallback {
    void onStart();

    void onEnd();

    void onCancel();
}
