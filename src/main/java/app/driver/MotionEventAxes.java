package app.driver;

import android.view.MotionEvent;

/**
 * Static pass-throughs to MotionEvent. The two-argument form reads the first pointer.
 */
public class MotionEventAxes
{
    MotionEventAxes() {}

    public static float getAxisValue(MotionEvent event, int axis)
    {
        return event.getAxisValue(axis);
    }

    public static float getAxisValue(MotionEvent event, int axis, int pointerIndex)
    {
        return event.getAxisValue(axis, pointerIndex);
    }
}
