/*
 * Returns the interpolator currently set on a view's ViewPropertyAnimator, obtained through
 * View.animate().
 */
package app.driver;

import android.view.View;
import android.view.animation.Interpolator;

public class ViewInterpolators {
    ViewInterpolators() {}

    public static Interpolator getViewInterpolator(View targetView)
    {
        return (Interpolator)targetView.animate().getInterpolator();
    }
}
