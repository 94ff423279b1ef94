/*
 * Draws a stroke whose paint uses a linear or radial gradient with animated start point, end point
 * and colors. The constructor creates those three animations, listens to them and registers them
 * with the layer. On each draw, a shader is built from their current values, cached under a key
 * derived from their progress, and set on the base paint before the base class draws. An optional
 * color callback replaces the animated colors.
 */
package welsarel;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientStrokeContent extends BaseStrokeContent {
    public CallbackValueAnimation colorAnimation;
    public final boolean hidden;
    public final int cacheScale;
    public final KeyframeAnimation gradientColors;
    public final int gradientType;
    public final KeyframeAnimation startPoint;

    public final String name;
    /**
     * One map per gradient type, keyed by getCacheKey; entries are only added here, so each map
     * grows with every distinct key drawn.
     */
    public final LongArrayMap radialGradientCache;
    public final LongArrayMap linearGradientCache = new LongArrayMap();
    public final RectF boundsRect = new RectF();
    public final KeyframeAnimation endPoint;

    public GradientStrokeContent(AnimationHost state, BaseLayer baseLayer, GradientStroke strokeGradient) {
        super(state, baseLayer, toPaintCap(strokeGradient.capType), toPaintJoin(strokeGradient.joinType), strokeGradient.miterLimit, strokeGradient.opacity, strokeGradient.width, strokeGradient.dashPattern, strokeGradient.dashOffset);
        this.radialGradientCache = new LongArrayMap();
        this.name = strokeGradient.name;
        this.gradientType = strokeGradient.gradientType;
        this.hidden = strokeGradient.hidden;
        // Number of cache buckets per animation: one per frame, so 96 frames gives 96 and the
        // shader is rebuilt whenever the progress reaches a new frame.
        this.cacheScale = (int) state.composition.getDurationFrames();
        // Each created animation is cast to KeyframeAnimation because getCacheKey reads its
        // progress field.
        PathValue colorsAnimation = strokeGradient.colors.createAnimation();
        this.gradientColors = (KeyframeAnimation) colorsAnimation;
        colorsAnimation.addListener(this);
        baseLayer.addAnimation(colorsAnimation);
        PathValue startAnimation = strokeGradient.startPoint.createAnimation();
        this.startPoint = (KeyframeAnimation) startAnimation;
        startAnimation.addListener(this);
        baseLayer.addAnimation(startAnimation);
        PathValue endAnimation = strokeGradient.endPoint.createAnimation();
        this.endPoint = (KeyframeAnimation) endAnimation;
        endAnimation.addListener(this);
        baseLayer.addAnimation(endAnimation);
    }

    // Maps the stroke's cap type to a paint cap: butt, round, otherwise square.
    private static Paint.Cap toPaintCap(int capType) {
        int index = EnumSupport.ordinal(capType);
        return index != 0 ? index != 1 ? Paint.Cap.SQUARE : Paint.Cap.ROUND : Paint.Cap.BUTT;
    }

    // Maps the stroke's join type to a paint join: miter, round, bevel, otherwise none.
    private static Paint.Join toPaintJoin(int joinType) {
        int index = EnumSupport.ordinal(joinType);
        return index != 0 ? index != 1 ? index != 2 ? null : Paint.Join.BEVEL : Paint.Join.ROUND : Paint.Join.MITER;
    }

    /**
     * A gradient-color callback replaces any earlier one: the old animation is removed from the
     * layer before the new one gets a listener and is added, so at most one color override is
     * active.
     */
    @Override
    public final void addValueCallback(OptionList callback, Object property) {
        super.addValueCallback(callback, property);
        if (property == PropertyKeys.GRADIENT_COLOR) {
            CallbackValueAnimation previous = this.colorAnimation;
            BaseLayer layer = this.layer;
            if (previous != null) {
                layer.removeAnimation(previous);
            }
            CallbackValueAnimation animation = new CallbackValueAnimation(callback, null);
            this.colorAnimation = animation;
            animation.addListener(this);
            layer.addAnimation(this.colorAnimation);
        }
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, int i) {
        Shader shader;
        // A hidden stroke draws nothing, not even the base stroke.
        if (this.hidden) {
            return;
        }
        getBounds(this.boundsRect, matrix, false);
        int type = this.gradientType;
        KeyframeAnimation colors = this.gradientColors;
        KeyframeAnimation end = this.endPoint;
        KeyframeAnimation start = this.startPoint;
        // Type 1 builds a linear gradient and every other type builds a radial one. In both cases
        // a cached shader is reused whenever the progress buckets match.
        if (type == 1) {
            long cacheKey = getCacheKey();
            LongArrayMap cache = this.linearGradientCache;
            shader = (LinearGradient) cache.get(null, cacheKey);
            if (shader == null) {
                PointF pointF = (PointF) start.getValue();
                PointF pointF2 = (PointF) end.getValue();
                GradientColor gradientColor = (GradientColor) colors.getValue();
                int[] resolvedColors = resolveColors(gradientColor.colors);
                float[] positions = gradientColor.positions;
                shader = new LinearGradient(pointF.x, pointF.y, pointF2.x, pointF2.y, resolvedColors, positions, Shader.TileMode.CLAMP);
                cache.put(cacheKey, shader);
            }
        } else {
            long cacheKey2 = getCacheKey();
            LongArrayMap cache = this.radialGradientCache;
            shader = (RadialGradient) cache.get(null, cacheKey2);
            if (shader == null) {
                PointF pointF3 = (PointF) start.getValue();
                PointF pointF4 = (PointF) end.getValue();
                GradientColor gradientColor = (GradientColor) colors.getValue();
                int[] resolvedColors = resolveColors(gradientColor.colors);
                float[] positions = gradientColor.positions;
                // The radius is the distance from start to end, so a start of (0,0) and an end of
                // (3,4) give 5.
                shader = new RadialGradient(pointF3.x, pointF3.y, (float) Math.hypot(pointF4.x - pointF3.x, pointF4.y - pointF3.y), resolvedColors, positions, Shader.TileMode.CLAMP);
                cache.put(cacheKey2, shader);
            }
        }
        // The matrix is set on cached shaders too, so the current transform applies on every draw.
        shader.setLocalMatrix(matrix);
        this.paint.setShader(shader);
        super.draw(canvas, matrix, i);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * Rounds each progress into a bucket and multiplies the nonzero buckets into a hash that
     * starts at 17 (527 is 17 times 31). With cacheScale 10 and progresses 0.5, 0 and 0.2 the
     * buckets are 5, 0 and 2. That gives 527*5 = 2635, skips the zero end bucket, and ends at
     * 2635*31*2 = 163370.
     */
    public final int getCacheKey() {
        int round = Math.round(this.startPoint.progress * this.cacheScale);
        int round2 = Math.round(this.endPoint.progress * this.cacheScale);
        int round3 = Math.round(this.gradientColors.progress * this.cacheScale);
        int i = round != 0 ? 527 * round : 17;
        if (round2 != 0) {
            i = i * 31 * round2;
        }
        return round3 != 0 ? i * 31 * round3 : i;
    }

    /**
     * Without a color callback the input array is returned unchanged. With one, the callback's
     * values win: they overwrite the input in place when the lengths match, which is the array
     * held by the current gradient value, or else go into a new array of the callback's length.
     */
    public final int[] resolveColors(int[] colors) {
        CallbackValueAnimation animation = this.colorAnimation;
        if (animation != null) {
            Integer[] values = (Integer[]) animation.getValue();
            if (colors.length == values.length) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = values[i].intValue();
                }
            } else {
                colors = new int[values.length];
                for (int i2 = 0; i2 < values.length; i2++) {
                    colors[i2] = values[i2].intValue();
                }
            }
        }
        return colors;
    }
}
