/*
 * Builds the matrix that maps a descendant view's coordinates into those of an enclosing
 * TextInputLayout, adding each ancestor's position, scroll and view transform.
 */
package welsarel;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.textfield.TextInputLayout;

public abstract class TextInputViewUtils {
    public static final ThreadLocal tempRectCache = new ThreadLocal();
    public static final ThreadLocal tempMatrixCache = new ThreadLocal();

    public static void offsetDescendantMatrix(TextInputLayout textInputLayout, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        // Recursion handles the outer ancestors first and stops at the TextInputLayout or at a
        // parent that is not a View. Example: a view at left 10 in a parent at left 20 scrolled by
        // 4 gets an x offset of 20 - 4 + 10 = 26.
        if ((parent instanceof View) && parent != textInputLayout) {
            View view2 = (View) parent;
            offsetDescendantMatrix(textInputLayout, view2, matrix);
            matrix.preTranslate(-view2.getScrollX(), -view2.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        // An identity view matrix is skipped because concatenating it would change nothing.
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
