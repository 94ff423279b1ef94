package welsarel;

import android.animation.Animator;

/** A set of animators that AnimatorCallback leaves once one has ended. */
public interface AnimatorCollection {
    boolean remove(Animator animator);
}
