package welsarel;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * One class for several small holders, told apart by kind:
 * kind 1 helps a progress bar (value is the bar): it loads the bar's drawables from attributes and
 * turns bitmap drawables into tiles, keeping the first tile bitmap in tileBitmap;
 * kind 11 collects the product details and offer token of one product of a purchase flow;
 * other kinds just hold value, or a factory.
 */
public class WeakHolder {
    /** Which holder this is; see the class comment. */
    public final int kind;
    /** The held object; for kind 1 the progress bar. */
    public Object value;
    /** Kind 1: the first bitmap tiled from the bar's drawables, or null. */
    public Object tileBitmap;
    /** Kind 11: the product being bought. */
    public Object productDetails;
    /** Kind 11: the offer token chosen for the product. */
    public String offerToken;
    /** Creates the values this holder hands out. */
    public Object factory;

    public WeakHolder(Object value) {
        this(value, 0);
    }

    public WeakHolder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    /** A holder that starts empty; the byte only tells this constructor apart. */
    public WeakHolder(byte unused, int kind) {
        this.kind = kind;
    }

    public final void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        loadFromAttributes(attrs, defStyleAttr);
    }

    /**
     * Kind 1: reads the bar's indeterminate and progress drawables from attrs and sets their tiled
     * forms on the bar. A drawable the attributes do not name is left as it is.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        ProgressBar bar = (ProgressBar) this.value;
        TypedArray a = bar.getContext().obtainStyledAttributes(attrs,
                new int[]{android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable}, defStyleAttr, 0);
        try {
            Drawable indeterminate = a.hasValue(0) ? a.getDrawable(0) : null;
            if (indeterminate != null) {
                bar.setIndeterminateDrawable(tileifyIndeterminate(indeterminate));
            }
            Drawable progress = a.hasValue(1) ? a.getDrawable(1) : null;
            if (progress != null) {
                bar.setProgressDrawable(tileify(progress, false));
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Bitmap drawables become rounded shapes painted with the bitmap repeated across; the
     * progress layers are also clipped, so they fill from the left with the level. Layers keep
     * their ids, gravity, size and insets.
     */
    private Drawable tileify(Drawable drawable, boolean clip) {
        if (drawable instanceof LayerDrawable) {
            LayerDrawable background = (LayerDrawable) drawable;
            int count = background.getNumberOfLayers();
            Drawable[] layers = new Drawable[count];
            for (int i = 0; i < count; i++) {
                int id = background.getId(i);
                layers[i] = tileify(background.getDrawable(i), id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }
            LayerDrawable result = new LayerDrawable(layers);
            for (int i = 0; i < count; i++) {
                result.setId(i, background.getId(i));
                if (Build.VERSION.SDK_INT >= 23) {
                    result.setLayerGravity(i, background.getLayerGravity(i));
                    result.setLayerWidth(i, background.getLayerWidth(i));
                    result.setLayerHeight(i, background.getLayerHeight(i));
                    result.setLayerInsetLeft(i, background.getLayerInsetLeft(i));
                    result.setLayerInsetRight(i, background.getLayerInsetRight(i));
                    result.setLayerInsetTop(i, background.getLayerInsetTop(i));
                    result.setLayerInsetBottom(i, background.getLayerInsetBottom(i));
                    result.setLayerInsetStart(i, background.getLayerInsetStart(i));
                    result.setLayerInsetEnd(i, background.getLayerInsetEnd(i));
                }
            }
            return result;
        }
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (this.tileBitmap == null) {
                this.tileBitmap = bitmap;
            }
            float[] radii = {5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f};
            ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(radii, null, null));
            shape.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
            shape.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            return clip ? new ClipDrawable(shape, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shape;
        }
        return drawable;
    }

    /** Tiles every frame of an animation, keeping frame times and one-shot; other drawables pass. */
    private Drawable tileifyIndeterminate(Drawable drawable) {
        if (!(drawable instanceof AnimationDrawable)) {
            return drawable;
        }
        AnimationDrawable background = (AnimationDrawable) drawable;
        int count = background.getNumberOfFrames();
        AnimationDrawable result = new AnimationDrawable();
        result.setOneShot(background.isOneShot());
        for (int i = 0; i < count; i++) {
            Drawable frame = tileify(background.getFrame(i), true);
            frame.setLevel(10000);
            result.addFrame(frame, background.getDuration(i));
        }
        result.setLevel(10000);
        return result;
    }
}
