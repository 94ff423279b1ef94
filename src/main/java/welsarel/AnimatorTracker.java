package welsarel;

import android.animation.Animator;

import java.util.ArrayList;

/** Holds the animators that are running now: AnimatorCallback adds each on start, drops it on end. */
public class AnimatorTracker {
    public final ArrayList<Animator> runningAnimators = new ArrayList<>();
}
