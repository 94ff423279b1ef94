/*
 * Keeps a chip group's checked-state tracker in step with the group's children. Each Chip added
 * directly to the group gets an id, is registered in the tracker and gets an internal check
 * listener, and each removed Chip is unregistered. The delegate, if set, is called after this
 * bookkeeping for every child, chip or not.
 */
package welsarel;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.WeakHashMap;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
   public final ChipGroup chipGroup;
   public ViewGroup.OnHierarchyChangeListener delegate;

   public ChipGroupHierarchyListener(ChipGroup chipGroup) {
      this.chipGroup = chipGroup;
   }

   @Override
   public final void onChildViewAdded(View parent, View child) {
      ChipGroup group = this.chipGroup;
      if (parent == group && child instanceof Chip) {
         Chip chip;
         // A child without an id (-1 is View.NO_ID) gets a generated one first, because the
         // tracker keys chips by id and a shared -1 would collide.
         if (child.getId() == -1) {
            WeakHashMap viewMap = ViewHelper.viewMap;
            child.setId(View.generateViewId());
         }

         CheckedStateTracker tracker = group.h;
         chip = (Chip)child;
         tracker.chipsById.put(chip.getId(), chip);
         // A chip that is already checked when added is reported now, since its listener is
         // installed only afterwards.
         if (chip.isChecked()) {
            tracker.onChipChecked(chip);
         }

         chip.setInternalOnCheckedChangeListener(new CheckedListener(tracker, 3));
      }

      ViewGroup.OnHierarchyChangeListener listener = this.delegate;
      if (listener != null) {
         listener.onChildViewAdded(parent, child);
      }

   }

   @Override
   public final void onChildViewRemoved(View parent, View child) {
      ChipGroup group = this.chipGroup;
      if (parent == group && child instanceof Chip) {
         CheckedStateTracker tracker = group.h;
         Chip chip = (Chip)child;
         tracker.getClass();
         // The listener is detached first, so later check changes on the removed chip no longer
         // reach the tracker.
         chip.setInternalOnCheckedChangeListener(null);
         tracker.chipsById.remove(Integer.valueOf(chip.getId()));
         tracker.checkedIds.remove(chip.getId());
      }

      ViewGroup.OnHierarchyChangeListener listener = this.delegate;
      if (listener != null) {
         listener.onChildViewRemoved(parent, child);
      }

   }
}
