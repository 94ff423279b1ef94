/*
 * Static one-line delegates to MenuItem methods added in API 26: modifier keys, content
 * description, icon tint, shortcuts and tooltip text. Each getter returns the item's value, and
 * each setter returns the MenuItem for chaining.
 */
package welsarel;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.MenuItem;

public abstract class MenuItemCompat {
    public static int getAlphabeticModifiersCompat(MenuItem menuItem) {
        return menuItem.getAlphabeticModifiers();
    }

    public static CharSequence getContentDescriptionCompat(MenuItem menuItem) {
        return menuItem.getContentDescription();
    }

    /**
     * Returns null when no tint list has been set.
     */
    public static ColorStateList getIconTintListCompat(MenuItem menuItem) {
        return menuItem.getIconTintList();
    }

    public static PorterDuff.Mode getIconTintModeCompat(MenuItem menuItem) {
        return menuItem.getIconTintMode();
    }

    public static int getNumericModifiersCompat(MenuItem menuItem) {
        return menuItem.getNumericModifiers();
    }

    public static CharSequence getTooltipTextCompat(MenuItem menuItem) {
        return menuItem.getTooltipText();
    }

    /**
     * The int is a KeyEvent meta state mask of the modifier keys required with the character.
     */
    public static MenuItem setAlphabeticShortcutCompat(MenuItem menuItem, char c, int i) {
        return menuItem.setAlphabeticShortcut(c, i);
    }

    public static MenuItem setContentDescriptionCompat(MenuItem menuItem, CharSequence charSequence) {
        return menuItem.setContentDescription(charSequence);
    }

    public static MenuItem setIconTintListCompat(MenuItem menuItem, ColorStateList colorStateList) {
        return menuItem.setIconTintList(colorStateList);
    }

    public static MenuItem setIconTintModeCompat(MenuItem menuItem, PorterDuff.Mode mode) {
        return menuItem.setIconTintMode(mode);
    }

    /**
     * The int is a KeyEvent meta state mask of the modifier keys required with the digit
     * character.
     */
    public static MenuItem setNumericShortcutCompat(MenuItem menuItem, char c, int i) {
        return menuItem.setNumericShortcut(c, i);
    }

    /**
     * Argument order follows MenuItem.setShortcut: numeric char, alphabetic char, then numeric
     * modifiers and alphabetic modifiers.
     */
    public static MenuItem setShortcutCompat(MenuItem menuItem, char c, char c2, int i, int i2) {
        return menuItem.setShortcut(c, c2, i, i2);
    }

    public static MenuItem setTooltipTextCompat(MenuItem menuItem, CharSequence charSequence) {
        return menuItem.setTooltipText(charSequence);
    }
}
