package app.driver;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityRecord;

/**
 * Static pass-throughs to AccessibilityEvent record methods.
 */
public class AccessibilityRecordHelper {
    AccessibilityRecordHelper() {
    }

    public static int getRecordCount(AccessibilityEvent event) {
        return event.getRecordCount();
    }

    /**
     * o1 must be an AccessibilityRecord, or the cast throws ClassCastException.
     */
    public static void appendRecord(AccessibilityEvent event, Object o1) {
        event.appendRecord((AccessibilityRecord)o1);
    }

    public static Object getRecord(AccessibilityEvent event, int i) {
        return event.getRecord(i);
    }
}
