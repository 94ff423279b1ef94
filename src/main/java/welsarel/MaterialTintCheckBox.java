/*
 * A check box that can tint its button with colours taken from the Material theme.
 * setUseMaterialThemeColors applies or clears a ColorStateList that is built lazily from
 * colorControlActivated, colorOnSurface and colorSurface. onAttachedToWindow reapplies that list
 * when the flag is on and the button has no tint.
 */
package welsarel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.mitevex.attribution.R;

public final class MaterialTintCheckBox extends AppCompatCheckBox {
    /**
     * Each row pairs with the colour at the same index: enabled checked, enabled unchecked,
     * disabled checked, disabled unchecked; a negated attribute means the state must be absent.
     */
    public static final int[][] STATE_SPECS = {
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialTintCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached; a later theme change does not rebuild it.
        if (tintList == null) {
            int[] colorsArray = new int[4];
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            // Each colour layers a second colour over the surface at the given alpha: full
            // activated colour when enabled and checked, 54% on-surface when enabled and
            // unchecked, and 38% on-surface for both disabled states.
            colorsArray[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
            colorsArray[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colorsArray[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colorsArray[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

            tintList = new ColorStateList(STATE_SPECS, colorsArray);
        }

        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplying only when no tint is present keeps a tint set elsewhere in place.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean enabled) {
        useMaterialThemeColors = enabled;
        if (enabled) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears any button tint, including one this class did not set.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
