/*
 * RatingBar that checks for an AppCompat theme and hands its attributes to a WeakHolder helper.
 * When the helper holds a tile bitmap, it widens the measured width to fit one tile per star.
 */
package welsarel;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.ThemeUtils;

import com.mitevex.attribution.R;

public final class StarRatingBar extends RatingBar {
    public final WeakHolder ratingHelper;

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.ratingBarStyle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        ratingHelper = new WeakHolder(this, 1);
        ratingHelper.applyAttributes(attrs, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When this is null, the size measured by super is kept.
        Bitmap btw = (Bitmap) this.ratingHelper.tileBitmap;
        if (btw != null) {
            // Example: a 20-pixel tile and 5 stars request 100 pixels, resolved against the width
            // spec. The height from super is kept.
            setMeasuredDimension(View.resolveSizeAndState(btw.getWidth() * getNumStars(), widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
