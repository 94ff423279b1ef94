/*
 * Draws a soft shadow for an arc or corner by filling a wedge with a radial gradient that fades
 * across a band shadowSize wide. The gradient uses the painter's start, middle and end colors, and
 * is drawn under the given matrix. A negative sweep reverses the color order and draws the wedge
 * directly. A non-negative sweep first builds the wedge as a path, grows the rectangle outward and
 * clips the wedge interior away before drawing. The color and position arrays are static on
 * ShadowPainter and are written in place by each call.
 */
package welsarel;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class ArcShadowDrawer extends ShadowDrawOp {
    public final ArcSpec shadowState;

    public ArcShadowDrawer(ArcSpec arc) {
        this.shadowState = arc;
    }

    @Override // welsarel.ShadowDrawOp
    public final void drawShadow(Matrix matrix, ShadowPainter painter, int shadowSize, Canvas canvas) {
        boolean negativeSweep;
        ArcSpec arc = this.shadowState;
        float startAngle = arc.startAngle;
        float sweepAngle = arc.sweepAngle;
        // A fresh rectangle is built from the spec's bounds, so the later inset changes only this
        // local copy and not the ArcSpec.
        RectF rectF = new RectF(arc.left, arc.top, arc.right, arc.bottom);
        Paint paint = (Paint) painter.cornerPaint;
        if (sweepAngle < 0.0f) {
            negativeSweep = true;
        } else {
            negativeSweep = false;
        }
        Path path = (Path) painter.scratchPath;
        int[] colors = ShadowPainter.CORNER_COLORS;
        if (negativeSweep) {
            colors[0] = 0;
            colors[1] = painter.endColor;
            colors[2] = painter.middleColor;
            colors[3] = painter.startColor;
        } else {
            path.rewind();
            path.moveTo(rectF.centerX(), rectF.centerY());
            path.arcTo(rectF, startAngle, sweepAngle);
            path.close();
            // Growing the rectangle by shadowSize on every side makes the gradient radius reach
            // the shadow's outer edge. This only happens for non-negative sweeps.
            float inset = -shadowSize;
            rectF.inset(inset, inset);
            colors[0] = 0;
            colors[1] = painter.startColor;
            colors[2] = painter.middleColor;
            colors[3] = painter.endColor;
        }
        // The radius is half the width. A zero or negative width returns before any shader is set
        // or the canvas is saved.
        float radius = rectF.width() / 2.0f;
        if (radius <= 0.0f) {
            return;
        }
        // The fade starts this fraction of the way out. For example, radius 20 and shadowSize 5
        // give 0.75, and the next line puts the middle stop at 0.875.
        float startRatio = 1.0f - (shadowSize / radius);
        float[] positions = ShadowPainter.CORNER_POSITIONS;
        positions[1] = startRatio;
        positions[2] = ((1.0f - startRatio) / 2.0f) + startRatio;
        paint.setShader(new RadialGradient(rectF.centerX(), rectF.centerY(), radius, colors, positions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        // Stretches drawing vertically by height over width, so the circular gradient covers the
        // rectangle's aspect ratio.
        canvas.scale(1.0f, rectF.height() / rectF.width());
        // Only the non-negative case has a built path, so only that case clips the wedge interior
        // out with DIFFERENCE.
        if (!negativeSweep) {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, (Paint) painter.clearPaint);
        }
        canvas.drawArc(rectF, startAngle, sweepAngle, true, paint);
        canvas.restore();
    }
}
