/*
 * Converts between the platform Icon and IconCompat in both directions. fromIcon reads the icon's
 * type and maps resource (2), URI (4) and adaptive-URI (6) icons to new IconCompat objects. Every
 * other type is wrapped as-is with type -1. Each getter calls IconApi28 on API 28 and above; on
 * older releases it calls the Icon method of the same name by reflection, logs reflective failures
 * and returns a fallback of 0, null or -1. toIcon goes the other way, building an Icon per type
 * and then applying tint list and tint mode.
 */
package welsarel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.IconCompat;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

public abstract class IconCompatUtils {
    public static IconCompat fromIcon(Icon icon) {
        Objects.requireNonNull(icon);
        int type = getIconType(icon);
        switch (type) {
            case 2: {
                // If reflection failed, the package here may be null and the id 0.
                String resPackage = getResourcePackage(icon);
                int resId = getResourceId(icon);
                return IconCompat.a(null, resPackage, resId);
            }
            case 4: {
                Uri uri = getIconUri(icon);
                PorterDuff.Mode mode = IconCompat.k;

                // getIconUri returns null on reflective failure, so this check throws
                // NullPointerException rather than creating an icon with no URI.
                Objects.requireNonNull(uri);
                String uriString = uri.toString();
                Objects.requireNonNull(uriString);

                // The URI is kept in string form, which toIcon's matching case casts back to
                // String.
                IconCompat iconCompat = new IconCompat(4);
                iconCompat.b = uriString;
                return iconCompat;
            }
            case 6: {
                Uri uri = getIconUri(icon);
                PorterDuff.Mode mode = IconCompat.k;

                Objects.requireNonNull(uri);
                String uriString = uri.toString();
                Objects.requireNonNull(uriString);

                IconCompat iconCompat = new IconCompat(6);
                iconCompat.b = uriString;
                return iconCompat;
            }
            default: {
                // The default branch takes every other type, including -1 from a failed type
                // lookup; toIcon returns such a wrapped icon unchanged.
                IconCompat iconCompat2 = new IconCompat(-1);
                iconCompat2.b = icon;
                return iconCompat2;
            }
        }
    }

    /**
     * Returns 0 on reflective failure. A non-Integer result throws ClassCastException, and a null
     * result throws NullPointerException when unboxed; neither is caught.
     */
    public static int getResourceId(Object iconObject) {
        if (Build.VERSION.SDK_INT >= 28) {
            return IconApi28.getResId(iconObject);
        }
        try {
            // Method.invoke wraps any exception thrown by getResId itself in
            // InvocationTargetException, which is caught below.
            return (Integer) iconObject.getClass().getMethod("getResId", new Class[0]).invoke(iconObject, new Object[0]);
        } catch (IllegalAccessException e) {
            Log.e("IconCompat", "Unable to get icon resource", e);
            return 0;
        } catch (InvocationTargetException e2) {
            Log.e("IconCompat", "Unable to get icon resource", e2);
            return 0;
        } catch (NoSuchMethodException e3) {
            Log.e("IconCompat", "Unable to get icon resource", e3);
            return 0;
        }
    }

    public static String getResourcePackage(Object iconObject) {
        if (Build.VERSION.SDK_INT >= 28) {
            return IconApi28.getResPackage(iconObject);
        }
        try {
            return (String) iconObject.getClass().getMethod("getResPackage", new Class[0]).invoke(iconObject, new Object[0]);
        } catch (IllegalAccessException e) {
            Log.e("IconCompat", "Unable to get icon package", e);
            return null;
        } catch (InvocationTargetException e2) {
            Log.e("IconCompat", "Unable to get icon package", e2);
            return null;
        } catch (NoSuchMethodException e3) {
            Log.e("IconCompat", "Unable to get icon package", e3);
            return null;
        }
    }

    /**
     * The -1 fallback sends a failed lookup to fromIcon's default branch.
     */
    public static int getIconType(Object iconObject) {
        if (Build.VERSION.SDK_INT >= 28) {
            return IconApi28.getType(iconObject);
        }
        try {
            return (Integer) iconObject.getClass().getMethod("getType", new Class[0]).invoke(iconObject, new Object[0]);
        } catch (IllegalAccessException e) {
            Log.e("IconCompat", "Unable to get icon type " + iconObject, e);
            return -1;
        } catch (InvocationTargetException e2) {
            Log.e("IconCompat", "Unable to get icon type " + iconObject, e2);
            return -1;
        } catch (NoSuchMethodException e3) {
            Log.e("IconCompat", "Unable to get icon type " + iconObject, e3);
            return -1;
        }
    }

    @Nullable
    public static Uri getIconUri(@NonNull Object iconObject) {
        if (Build.VERSION.SDK_INT >= 28) {
            return IconApi28.getUri(iconObject);
        }
        try {
            return (Uri) iconObject.getClass().getMethod("getUri", new Class[0]).invoke(iconObject, new Object[0]);
        } catch (IllegalAccessException e) {
            Log.e("IconCompat", "Unable to get icon uri", e);
            return null;
        } catch (InvocationTargetException e2) {
            Log.e("IconCompat", "Unable to get icon uri", e2);
            return null;
        } catch (NoSuchMethodException e3) {
            Log.e("IconCompat", "Unable to get icon uri", e3);
            return null;
        }
    }

    public static Drawable loadDrawable(Icon icon, Context context) {
        return icon.loadDrawable(context);
    }

    /**
     * Builds a platform Icon from the IconCompat's type. Any type outside -1 to 6 throws
     * IllegalArgumentException, and tinting happens after the switch.
     */
    public static Icon toIcon(IconCompat iconCompat, Context context) {
        Icon icon;
        ColorStateList colorStateList = iconCompat.g;
        switch (iconCompat.a) {
            case -1:
                // an icon wrapped as-is is returned without applying tint
                return (Icon) iconCompat.b;
            case 1:
                icon = Icon.createWithBitmap((Bitmap) iconCompat.b);
                break;
            case 2:
                String resPackage;
                int type = iconCompat.a;
                if (type == -1) {
                    resPackage = getResourcePackage(iconCompat.b);
                } else if (type != 2) {
                    throw new IllegalStateException("called getResPackage() on " + iconCompat);
                } else {
                    // With no explicit package string, the package is the text before the first
                    // colon of the stored string; for example, "pkg:drawable/x" gives "pkg", and a
                    // string with no colon is used whole.
                    resPackage = (iconCompat.j == null || TextUtils.isEmpty(iconCompat.j)) ? ((String) iconCompat.b).split(":", -1)[0] : iconCompat.j;
                }
                icon = Icon.createWithResource(resPackage, iconCompat.e);
                break;
            case 3:
                icon = Icon.createWithData((byte[]) iconCompat.b, iconCompat.e, iconCompat.f);
                break;
            case 4:
                icon = Icon.createWithContentUri((String) iconCompat.b);
                break;
            case 5:
                icon = IconApi26.createWithAdaptiveBitmap((Bitmap) iconCompat.b);
                break;
            case 6:
                // API 30 and above can build an adaptive icon straight from the URI; older
                // releases need a context to open the stream and decode a bitmap first.
                if (Build.VERSION.SDK_INT >= 30) {
                    icon = IconApi30.createWithAdaptiveBitmapContentUri(iconCompat.c());
                    break;
                } else if (context != null) {
                    InputStream stream = iconCompat.d(context);
                    if (stream != null) {
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(stream);
                        } finally {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                Log.w("IconCompat", "Unable to close icon stream", e);
                            }
                        }
                        icon = IconApi26.createWithAdaptiveBitmap(bitmap);
                        break;
                    } else {
                        throw new IllegalStateException("Cannot load adaptive icon from uri: " + iconCompat.c());
                    }
                } else {
                    // Below API 30 a null context cannot resolve the URI, so the conversion fails
                    // instead of returning an empty icon.
                    throw new IllegalArgumentException("Context is required to resolve the file uri of the icon: " + iconCompat.c());
                }
            default:
                throw new IllegalArgumentException("Unknown type");
        }
        // Only icons built in the switch get tinted; a type -1 icon returned earlier keeps
        // whatever tint it already had.
        if (colorStateList != null) {
            icon.setTintList(colorStateList);
        }
        PorterDuff.Mode mode = iconCompat.h;
        // The tint mode is set only when it differs from the class's k constant.
        if (mode != IconCompat.k) {
            icon.setTintMode(mode);
        }
        return icon;
    }
}
