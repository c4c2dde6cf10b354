package app.driver;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Drawable wrapper that takes a tint colour, tint list or mode. getWrappedDrawable returns the
 * inner drawable.
 */
public abstract interface TintableDrawable
{
    public abstract Drawable getWrappedDrawable();

    public abstract void setTint(int tintColor);

    public abstract void setTintList(ColorStateList tint);

    public abstract void setTintMode(PorterDuff.Mode tintMode);
}
