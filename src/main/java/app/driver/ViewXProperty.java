/*
 * Animatable float property for a view's horizontal position; get and setValue both go through
 * AnimatorProxy.wrap, so the target object must be a View.
 */
package app.driver;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;
import com.nineoldandroids.util.FloatProperty;

/**
 * Implementation for X property.
 */
public final class ViewXProperty
    extends FloatProperty
{
    public ViewXProperty(final String aName)
    {
        super(aName);
    }

    @Override
    public Object get(Object object)
    {
        // A target that is not a View fails with ClassCastException.
        return AnimatorProxy.wrap((View) object).getX();
    }

    @Override
    public void setValue(Object object, float value)
    {
        AnimatorProxy.wrap((View) object).setX(value);
    }
}
