/*
 * Interpolates ARGB colors for animations by splitting the start and end ints into four 8-bit
 * channels, blending each channel linearly by the fraction, and repacking them.
 */
package app.driver;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between integer
 * values that represent ARGB colors.
 */
public final class ArgbEvaluator
implements TypeEvaluator
{
    @Override
    public final Number evaluate(float fraction, Object startValue, Object endValue)
    {
        int startInt = ((Integer)startValue).intValue();
        // Arithmetic shift sign-extends bright alpha values, so the 0xFF mask keeps only the
        // channel byte.
        int startA = startInt >> 24 & 0xFF;
        int startR = startInt >> 16 & 0xFF;
        int startG = startInt >> 8 & 0xFF;
        int startB = startInt & 0xFF;
        
        int endInt = ((Integer)endValue).intValue();
        int endA = endInt >> 24 & 0xFF;
        int endR = endInt >> 16 & 0xFF;
        int endG = endInt >> 8 & 0xFF;
        int endB = endInt & 0xFF;
        
        // Each delta is truncated toward zero: red 0 to 255 at fraction 0.5 gives 0 + (int)127.5 =
        // 127, so 0xFF000000 to 0xFFFF0000 yields 0xFF7F0000.
        return Integer.valueOf((startA + (int)(fraction * (endA - startA))) << 24 |
                               (startR + (int)(fraction * (endR - startR))) << 16 |
                               (startG + (int)(fraction * (endG - startG))) << 8 |
                               startB + (int)(fraction * (endB - startB)));
    }
}
