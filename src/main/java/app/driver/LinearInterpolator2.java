/*
 * Identity interpolator that returns the input fraction unchanged, so animation progress is
 * linear.
 */
package app.driver;

import android.view.animation.Interpolator;

public final class LinearInterpolator2 implements Interpolator {
	@Override
	public final float getInterpolation ( float input ) {
		return input;
	}
}
