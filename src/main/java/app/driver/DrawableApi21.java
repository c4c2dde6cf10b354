/*
 * Routes hotspot and tint calls to the API 21 Drawable methods. Tint calls on a WrappedDrawable go
 * through DrawableCompat instead of the drawable's own setter. wrap puts only GradientDrawable
 * instances inside a WrappedDrawableApi21 and returns any other drawable as it is.
 */
package android.support.v4.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableApi21 {
    /**
     * All members are static, and the package-private constructor keeps outside code from creating
     * instances.
     */
    DrawableApi21() {
    }

    public static void setHotspot(Drawable drawable, float x, float y) {
        drawable.setHotspot(x, y);
    }

    public static void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
        drawable.setHotspotBounds(left, top, right, bottom);
    }

    public static void setTint(Drawable drawable, int color) {
        // Each of the three tint setters makes this same split between a WrappedDrawable and any
        // other drawable.
        if (drawable instanceof WrappedDrawable) {
            DrawableCompat.setTint(drawable, color);
        } else {
            drawable.setTint(color);
        }
    }

    public static void setTintList(Drawable drawable, ColorStateList colorStateList) {
        if (drawable instanceof WrappedDrawable) {
            DrawableCompat.setTintList(drawable, colorStateList);
        } else {
            drawable.setTintList(colorStateList);
        }
    }

    public static void setTintMode(Drawable drawable, PorterDuff.Mode mode) {
        if (drawable instanceof WrappedDrawable) {
            DrawableCompat.setTintMode(drawable, mode);
        } else {
            drawable.setTintMode(mode);
        }
    }

    // Gradient drawables are wrapped so that tinting goes through the wrapper.
    public static Drawable wrap(Drawable drawable) {
        return drawable instanceof GradientDrawable ? new WrappedDrawableApi21(drawable) : drawable;
    }
}
