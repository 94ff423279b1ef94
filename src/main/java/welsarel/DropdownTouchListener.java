/*
 * Toggles an autocomplete dropdown when a touch is released, and records on the owning view when
 * the toggle happened.
 */
package welsarel;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public final class DropdownTouchListener implements View.OnTouchListener {
    public final AutoCompleteTextView textView;
    public final SuggestionView owner;

    public DropdownTouchListener(SuggestionView owner, AutoCompleteTextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        long now = System.currentTimeMillis();
        long gap = now - owner.lastToggleTime;

        // A gap outside 0 to 300 ms clears the dirty flag before toggling, and a negative gap
        // means the clock moved backwards. Example: last toggle at 1000 and release at 1200 gives
        // 200, so the flag is kept.
        if (gap < 0 || gap > 300) {
            owner.dropdownDirty = false;
        }

        SuggestionView.toggleDropdown(owner, textView);

        owner.dropdownDirty = true;
        long toggledAt = System.currentTimeMillis();
        owner.lastToggleTime = toggledAt;
        // Returns false for every event so the text view still handles the touch itself.
        return false;
    }
}
