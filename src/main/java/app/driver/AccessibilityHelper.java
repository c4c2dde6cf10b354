/*
 * Forwards a child view's request to send an accessibility event to its parent ViewGroup and
 * returns whether the parent allows it.
 */
package app.driver;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityHelper {
    AccessibilityHelper() {
    }

    public static boolean requestSendAccessibilityEvent(ViewGroup parent, View child, AccessibilityEvent event) {
        return parent.onRequestSendAccessibilityEvent(child, event);
    }
}
