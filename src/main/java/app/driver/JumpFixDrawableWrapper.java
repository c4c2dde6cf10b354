/*
 * Drawable wrapper whose jumpToCurrentState forwards straight to the wrapped drawable, so pending
 * state transitions finish immediately on the inner drawable.
 */
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.WrappedDrawableApi14;

class JumpFixDrawableWrapper extends WrappedDrawableApi14 {
    JumpFixDrawableWrapper(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void jumpToCurrentState() {
        this.mDrawable.jumpToCurrentState();
    }
}
