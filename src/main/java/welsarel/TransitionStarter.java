/*
 * Starts one pending ViewTransition on a scene root at the root's next pre-draw, or abandons it if
 * the root detaches first. On pre-draw it unregisters itself and, only if
 * TransitionCoordinator.pendingRoots still held the root, adds the transition to the root's
 * running list. It then captures values and pairs captured start and end values per view, using
 * the transition's matchOrder. Animators already running in the same window are cancelled or
 * dropped when the new end values require it, and then the transition creates and runs its own
 * animators. On detach it clears the pending state, resumes the transitions already running on the
 * root and ends its own transition.
 */
package welsarel;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import java.util.ArrayList;

public final class TransitionStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    /**
     * Both fields must be set before this object is registered as a listener; neither handler
     * checks them for null.
     */
    public ViewTransition transition;
    public ViewGroup sceneRoot;

    @Override
    public final boolean onPreDraw() {
        ViewTransition transition = this.transition;
        ViewGroup root = this.sceneRoot;
        // Unregistering first makes this a one-shot listener, whichever of the two events fires.
        root.getViewTreeObserver().removeOnPreDrawListener(this);
        root.removeOnAttachStateChangeListener(this);
        // When the root is no longer pending, there is nothing to start; returning true lets the
        // frame draw as usual.
        if (!TransitionCoordinator.pendingRoots.remove(root)) {
            return true;
        }
        CompactMapImpl runningTransitions = TransitionCoordinator.runningTransitions();
        ArrayList<ViewTransition> currentTransitions = (ArrayList<ViewTransition>) runningTransitions.getOrDefault(root, null);
        ArrayList<ViewTransition> previousRunningTransitions = null;
        if (currentTransitions == null) {
            currentTransitions = new ArrayList<>();
            runningTransitions.put(root, currentTransitions);
        } else {
            int numCurrentTransitions = currentTransitions.size();
            if (numCurrentTransitions > 0) {
                // The copy holds only the transitions that were running before this one, so this
                // transition is never resumed below.
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
        }
        currentTransitions.add(transition);
        transition.addListener(new RunningTransitionCleaner(this, runningTransitions));
        // Values are captured after this transition is recorded as running, and before the earlier
        // transitions resume.
        transition.captureValues(root, false);
        if (previousRunningTransitions != null) {
            for (ViewTransition previous : previousRunningTransitions) {
                previous.resume(root);
            }
        }
        // The two lists are rebuilt on each start and stay parallel: index i holds a start and an
        // end for one view, and either side may be null.
        transition.startValuesList = new ArrayList();
        transition.endValuesList = new ArrayList();
        CapturedValues sceneRootStart = transition.startValues;
        CapturedValues sceneRootEnd = transition.endValues;
        // Working copies let each matching pass remove what it paired without changing the
        // captured sets.
        CompactMap unmatchedStartValues = new CompactMapImpl((CompactMapImpl) sceneRootStart.viewValues);
        CompactMap unmatchedEndValues = new CompactMapImpl((CompactMapImpl) sceneRootEnd.viewValues);
        int orderIndex = 0;
        // Passes run in matchOrder and each takes only views still unmatched, so earlier
        // strategies win. With {3, 1}, views that share an id are paired first, and the remaining
        // ones are then paired by instance.
        while (true) {
            int[] matchOrders = transition.matchOrder;
            if (orderIndex >= matchOrders.length) {
                break;
            }
            int matchOrder = matchOrders[orderIndex];
            switch (matchOrder) {
                case 1: {
                    // Match by view instance.
                    for (int i = unmatchedStartValues.count - 1; i >= 0; i--) {
                        View view = (View) unmatchedStartValues.keyAt(i);
                        if (view != null && transition.isValidTarget(view)) {
                            ViewValues end = (ViewValues) unmatchedEndValues.remove(view);
                            if (end != null && transition.isValidTarget(end.view)) {
                                ViewValues start = (ViewValues) unmatchedStartValues.removeAt(i);
                                transition.startValuesList.add(start);
                                transition.endValuesList.add(end);
                            }
                        }
                    }
                    break;
                }
                case 2: {
                    // Match by transition name.
                    CompactMap startNames = (CompactMapImpl) sceneRootStart.nameValues;
                    CompactMap endNames = (CompactMapImpl) sceneRootEnd.nameValues;
                    int count = startNames.count;
                    for (int i = 0; i < count; i++) {
                        View startView = (View) startNames.valueAt(i);
                        if (startView != null && transition.isValidTarget(startView)) {
                            View endView = (View) endNames.getOrDefault(startNames.keyAt(i), null);
                            if (endView != null && transition.isValidTarget(endView)) {
                                ViewValues start = (ViewValues) unmatchedStartValues.getOrDefault(startView, null);
                                ViewValues end = (ViewValues) unmatchedEndValues.getOrDefault(endView, null);
                                // A pair is only taken when both views still have unmatched
                                // values, so no view's values are used twice.
                                if (start != null && end != null) {
                                    transition.startValuesList.add(start);
                                    transition.endValuesList.add(end);
                                    unmatchedStartValues.remove(startView);
                                    unmatchedEndValues.remove(endView);
                                }
                            }
                        }
                    }
                    break;
                }
                case 3: {
                    // Match by view id.
                    SparseArray startIds = (SparseArray) sceneRootStart.idValues;
                    SparseArray endIds = (SparseArray) sceneRootEnd.idValues;
                    int numStartIds = startIds.size();
                    for (int i = 0; i < numStartIds; i++) {
                        View startView = (View) startIds.valueAt(i);
                        if (startView != null && transition.isValidTarget(startView)) {
                            View endView = (View) endIds.get(startIds.keyAt(i));
                            if (endView != null && transition.isValidTarget(endView)) {
                                ViewValues start = (ViewValues) unmatchedStartValues.getOrDefault(startView, null);
                                ViewValues end = (ViewValues) unmatchedEndValues.getOrDefault(endView, null);
                                if (start != null && end != null) {
                                    transition.startValuesList.add(start);
                                    transition.endValuesList.add(end);
                                    unmatchedStartValues.remove(startView);
                                    unmatchedEndValues.remove(endView);
                                }
                            }
                        }
                    }
                    break;
                }
                case 4: {
                    // Match by item id.
                    LongKeyArray startItems = (LongKeyArray) sceneRootStart.itemIdValues;
                    LongKeyArray endItems = (LongKeyArray) sceneRootEnd.itemIdValues;
                    int count = startItems.count();
                    for (int i = 0; i < count; i++) {
                        View startView = (View) startItems.valueAt(i);
                        if (startView != null && transition.isValidTarget(startView)) {
                            View endView = (View) endItems.lookup(null, startItems.keyAt(i));
                            if (endView != null && transition.isValidTarget(endView)) {
                                ViewValues start = (ViewValues) unmatchedStartValues.getOrDefault(startView, null);
                                ViewValues end = (ViewValues) unmatchedEndValues.getOrDefault(endView, null);
                                if (start != null && end != null) {
                                    transition.startValuesList.add(start);
                                    transition.endValuesList.add(end);
                                    unmatchedStartValues.remove(startView);
                                    unmatchedEndValues.remove(endView);
                                }
                            }
                        }
                    }
                    break;
                }
            }
            orderIndex++;
        }
        // Values left over from start get a null end, and values left over from end get a null
        // start, as long as the view is a valid target.
        for (int i = 0; i < unmatchedStartValues.count; i++) {
            ViewValues start = (ViewValues) unmatchedStartValues.valueAt(i);
            if (transition.isValidTarget(start.view)) {
                transition.startValuesList.add(start);
                transition.endValuesList.add(null);
            }
        }
        for (int i = 0; i < unmatchedEndValues.count; i++) {
            ViewValues end = (ViewValues) unmatchedEndValues.valueAt(i);
            if (transition.isValidTarget(end.view)) {
                transition.endValuesList.add(end);
                transition.startValuesList.add(null);
            }
        }
        CompactMap runningAnims = ViewTransition.getRunningAnimators();
        int animCount = runningAnims.count;
        ViewHelperImpl viewHelper = ViewHelpers.IMPL;
        WindowId windowId = root.getWindowId();
        // The loop runs backwards because remove can shift the entries of the running-animator map
        // during the loop.
        for (int i = animCount - 1; i >= 0; i--) {
            Animator animator = (Animator) runningAnims.keyAt(i);
            if (animator != null) {
                AnimationRecord record = (AnimationRecord) runningAnims.getOrDefault(animator, null);
                if (record != null) {
                    View view = record.view;
                    // Only animators in the same window as the scene root are considered.
                    if (view != null && record.windowRef.windowId.equals(windowId)) {
                        ViewValues oldValues = record.values;
                        ViewValues start = transition.getTransitionValues(view, true);
                        ViewValues end = transition.getMatchedTransitionValues(view, true);
                        // When neither lookup finds values for the view, the root's captured end
                        // values for that view are used.
                        if (start == null && end == null) {
                            end = (ViewValues) ((CompactMapImpl) transition.endValues.viewValues).getOrDefault(view, null);
                        }
                        // An animator whose old values differ enough from the new end values is
                        // dropped from the map if it has not started yet, or cancelled if it has.
                        if ((start != null || end != null) && record.transition.isTransitionRequired(oldValues, end)) {
                            if (!animator.isRunning() && !animator.isStarted()) {
                                runningAnims.remove(animator);
                            } else {
                                animator.cancel();
                            }
                        }
                    }
                }
            }
        }
        // Animators are built from the full captured sets together with the paired lists, and are
        // run only after conflicting animators have been dealt with.
        transition.createAnimators(root, transition.startValues, transition.endValues, transition.startValuesList, transition.endValuesList);
        transition.runAnimators();
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        ViewGroup root = this.sceneRoot;
        root.getViewTreeObserver().removeOnPreDrawListener(this);
        root.removeOnAttachStateChangeListener(this);
        // Detaching undoes the registration and the pending mark, resumes the transitions already
        // running on the root, and ends this transition, which never started.
        TransitionCoordinator.pendingRoots.remove(root);
        ArrayList<ViewTransition> previousRunningTransitions = (ArrayList<ViewTransition>) TransitionCoordinator.runningTransitions().getOrDefault(root, null);
        if (previousRunningTransitions != null && previousRunningTransitions.size() > 0) {
            for (ViewTransition trans : previousRunningTransitions) {
                trans.resume(root);
            }
        }
        this.transition.end(true);
    }
}
