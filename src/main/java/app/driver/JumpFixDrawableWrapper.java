package app.driver;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableWrapperDonut;

class JumpFixDrawableWrapper extends DrawableWrapperDonut {
    JumpFixDrawableWrapper(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void jumpToCurrentState() {
        // Forwards to the wrapped drawable so its state transition finishes at once.
        this.mDrawable.jumpToCurrentState();
    }
}
