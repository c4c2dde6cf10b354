/*
 * Animatable float property for a view's pivot Y, read and written through an AnimatorProxy
 * wrapper; the target must be a View or the cast throws.
 */
package app.driver;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;
import com.nineoldandroids.util.FloatProperty;

public final class PivotYProperty extends FloatProperty
{
  public PivotYProperty(String name)
  {
    super(name);
  }

  @Override
  public final Object get(Object target)
  {
    return AnimatorProxy.wrap((View)target).getPivotY();
  }

  @Override
  public final void setValue(Object target, float value)
  {
    AnimatorProxy.wrap((View)target).setPivotY(value);
  }
}
