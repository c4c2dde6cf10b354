/*
 * Static pass-throughs that get and set a View's over-scroll mode directly on the view.
 */
package app.driver;

import android.view.View;

public class OverScrollCompat
{
    OverScrollCompat()
    {
    }

    public static int getOverScrollMode(View v)
    {
        return v.getOverScrollMode();
    }

    public static void setOverScrollMode(View v, int overScrollMode)
    {
        v.setOverScrollMode(overScrollMode);
    }
}
