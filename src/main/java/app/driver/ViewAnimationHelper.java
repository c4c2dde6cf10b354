package app.driver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Static wrappers around View.animate(). Each view has a single ViewPropertyAnimator, so a
 * duration, delay or interpolator set here carries over to the view's later animations.
 */
public class ViewAnimationHelper {

    /**
     * Package-private constructor. All members are static.
     */
    ViewAnimationHelper() {

    }

    /**
     * Absolute setters animate to the given value. The By variants add the amount to the current
     * value.
     */
    public static void setAlpha(View view, float f) {
        view.animate().alpha(f);
    }

    public static void setDuration2(View view, long j) {
        view.animate().setDuration(j);
    }

    public static long getDuration2(View view) {
        return view.animate().getDuration();
    }

    public static void setInterpolator2(View view, Interpolator interpolator) {
        view.animate().setInterpolator(interpolator);
    }

    public static void setStartDelay2(View view, long j) {
        view.animate().setStartDelay(j);
    }


    public static long getStartDelay2(View view) {
        return view.animate().getStartDelay();
    }


    public static void alphaBy2(View view, float f) {
        view.animate().alphaBy(f);
    }

    public static void setTranslationX(View view, float f) {
        view.animate().translationX(f);
    }

    public static void setTranslationY(View view, float f) {
        view.animate().translationY(f);
    }

    public static void setRotation(View view, float f) {
        view.animate().rotation(f);
    }

    public static void rotateBy(View view, float f) {
        view.animate().rotationBy(f);
    }

    public static void setRotationX(View view, float f) {
        view.animate().rotationX(f);
    }

    public static void rotateXBy(View view, float f) {
        view.animate().rotationXBy(f);
    }

    public static void setRotationY(View view, float f) {
        view.animate().rotationY(f);
    }

    public static void rotateYBy(View view, float f) {
        view.animate().rotationYBy(f);
    }

    public static void setScaleX(View view, float f) {
        view.animate().scaleX(f);
    }

    public static void scaleXBy2(View view, float f) {
        view.animate().scaleXBy(f);
    }

    public static void setScaleY(View view, float f) {
        view.animate().scaleY(f);
    }

    public static void scaleYBy2(View view, float f) {
        view.animate().scaleYBy(f);
    }

    /**
     * Stops running and pending property animations. A listener set here receives
     * onAnimationCancel.
     */
    public static void cancelAnimation(View view) {
        view.animate().cancel();
    }

    public static void setX(View view, float f) {
        view.animate().x(f);
    }

    public static void moveXBy(View view, float f) {
        view.animate().xBy(f);
    }

    public static void setY(View view, float f) {
        view.animate().y(f);
    }

    public static void moveYBy(View view, float f) {
        view.animate().yBy(f);
    }

    public static void translateXBy(View view, float f) {
        view.animate().translationXBy(f);
    }

    public static void translateYBy(View view, float f) {
        view.animate().translationYBy(f);
    }

    /**
     * Starts pending property changes now instead of on the next frame.
     */
    public static void startAnimation(View view) {
        view.animate().start();
    }

    /**
     * A null listener clears any earlier listener rather than leaving it attached.
     */
    public static void setAnimationListener(final View view, final ViewPropertyAnimatorListener listener) {
        if (listener != null) {
            // Passes the view, not the Animator, to the listener. Repeat events are not forwarded.
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationStart(Animator animator) {
                    listener.onAnimationStart(view);
                }

                @Override
                public final void onAnimationEnd(Animator animator) {
                    listener.onAnimationEnd(view);
                }

                @Override
                public final void onAnimationCancel(Animator animator) {
                    listener.onAnimationCancel(view);
                }
            });
        } else {
            view.animate().setListener(null);
        }
    }
}
