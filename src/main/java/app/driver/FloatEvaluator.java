package app.driver;

import com.nineoldandroids.animation.TypeEvaluator;

/**
 * This class provides a simple <code>ValueEvaluator</code> which provides interpolation between
 * two floats.
 */
public final class FloatEvaluator
implements TypeEvaluator
{
  @Override
  public Number evaluate(float fraction, Object startValue, Object endValue)
  {
    float startFloat = ((Number)startValue).floatValue();
    return Float.valueOf(startFloat + fraction * (((Number)endValue).floatValue() - startFloat));
  }
}
