/*
 * Exposes a view's vertical scale as a named float property for animations, reading and writing it
 * through AnimatorProxy, so any target must be a View.
 */
package app.driver;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;
import com.nineoldandroids.util.FloatProperty;

public final class ScaleYProperty extends FloatProperty {
    public ScaleYProperty(String str) {
        super(str);
    }

    @Override
    public final Object get(Object obj) {
        return AnimatorProxy.wrap((View) obj).getScaleY();
    }

    @Override
    public final void setValue(Object obj, float f) {
        AnimatorProxy.wrap((View) obj).setScaleY(f);
    }
}
