/*
 * Static pass-throughs that set and read an AccessibilityEvent's content-change types bit mask
 * directly on the event, with no version checks or extra logic.
 */
package app.driver;

import android.view.accessibility.AccessibilityEvent;

public class AccessibilityEventCompat
{
    AccessibilityEventCompat()
    {
    }

    public static void setContentChangeTypes(AccessibilityEvent event, int changeTypes)
    {
        event.setContentChangeTypes(changeTypes);
    }

    public static int getContentChangeTypes(AccessibilityEvent event)
    {
        return event.getContentChangeTypes();
    }
}
