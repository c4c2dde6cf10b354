package app.driver;

import android.view.animation.Interpolator;

/**
 * Quintic ease-out: 1 + (t - 1)^5. It maps 0 to 0 and 1 to 1; 0.5 gives 0.96875.
 */
public final class EaseOutInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        return (--input) * input * input * input * input + 1.0F;
    }
}
