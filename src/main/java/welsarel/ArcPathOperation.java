/*
 * Appends an elliptical arc to a Path in the shape's own coordinates. The path is moved back
 * through the inverse of the given matrix, the arc is added inside the stored bounds using the
 * start and sweep angles, and the path is transformed forward again.
 */
package welsarel;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcPathOperation extends com.google.android.material.shape.ShapePath.PathOperation {
    /**
     * One rectangle is shared by all instances, and every call overwrites all four sides before
     * using it.
     */
    public static final RectF tempRect = new RectF();
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public float startAngle;
    public float sweepAngle;

    public ArcPathOperation(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void applyToPath(Matrix matrix, Path path) {
        // The inherited matrix field is reused as scratch storage for the inverse.
        Matrix invert = this.matrix;
        matrix.invert(invert);
        path.transform(invert);
        RectF rectF = tempRect;
        rectF.set(this.left, this.top, this.right, this.bottom);
        // With forceMoveTo false, the arc's start is joined to the current point by a line instead
        // of starting a new contour.
        path.arcTo(rectF, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
