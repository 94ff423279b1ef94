/*
 * Adapts a bitmap transformation to drawable resources. The drawable is drawn into a bitmap from
 * Glide's pool, the wrapped transformation runs on that bitmap, and a changed result is wrapped
 * back as a drawable resource. When conversion returns null, the required flag decides between
 * throwing and passing the input through unchanged.
 */
package welsarel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public final class DrawableTransformation implements ResourceTransformation {
    public final ResourceTransformation wrapped;
    public final boolean required;

    public DrawableTransformation(ResourceTransformation transformation, boolean isRequired) {
        this.wrapped = transformation;
        this.required = isRequired;
    }

    @Override
    public final ImageResource transform(Context context, ImageResource resource, int outWidth, int outHeight) {
        BitmapCache bitmapPool = com.bumptech.glide.a_2.b(context).a;
        Drawable drawable = (Drawable)resource.get();
        BitmapDrawableResource bitmapResource = DrawableBitmapConverter.convert(bitmapPool, drawable, outWidth, outHeight);
        ImageResource transformed;
        if (bitmapResource != null) {
            transformed = this.wrapped.transform(context, bitmapResource, outWidth, outHeight);
            // If the wrapped transformation returns the very resource it was given, nothing
            // changed. The temporary bitmap resource is then recycled and the caller's original
            // resource is returned.
            if (!transformed.equals(bitmapResource)) {
                return new BitmapDrawableResource(context.getResources(), transformed);
            } else {
                transformed.recycle();
                return resource;
            }
        } else if (this.required) {
            throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
        } else {
            return resource;
        }
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the wrapped transformation feeds the cache key, so instances that differ only in
        // the required flag share cached results.
        this.wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof DrawableTransformation) {
            DrawableTransformation other = (DrawableTransformation)o;
            // Equality and hashCode use only the wrapped transformation and ignore required, which
            // matches the cache key.
            return this.wrapped.equals(other.wrapped);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }
}
