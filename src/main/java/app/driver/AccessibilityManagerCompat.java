/*
 * Static helpers that forward to AccessibilityManager. State listeners travel as a plain Object.
 * createStateListener wraps an AccessibilityStateListener in the platform listener type, and
 * addStateListener and removeStateListener cast that object back. Passing any other object to them
 * fails with a ClassCastException.
 */
package app.driver;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

public class AccessibilityManagerCompat
{
    public static interface AccessibilityStateListener
    {
        public void onAccessibilityStateChanged(boolean enabled);
    }

    AccessibilityManagerCompat()
    {
    }

    /**
     * Each call makes a new wrapper, so keep the returned object and pass that same one to
     * removeStateListener. A second wrapper around the same bridge is a different object from the
     * registered one.
     */
    public static Object createStateListener(AccessibilityStateListener bridge)
    {
        return new AccessibilityManager.AccessibilityStateChangeListener()
        {
            @Override
            public final void onAccessibilityStateChanged(boolean enabled)
            {
                bridge.onAccessibilityStateChanged(enabled);
            }
        };
    }

    public static boolean addStateListener(AccessibilityManager manager, Object listener)
    {
        return manager.addAccessibilityStateChangeListener((AccessibilityManager.AccessibilityStateChangeListener) listener);
    }

    public static boolean removeStateListener(AccessibilityManager manager, Object listener)
    {
        return manager.removeAccessibilityStateChangeListener((AccessibilityManager.AccessibilityStateChangeListener) listener);
    }

    /**
     * The int goes straight through as the feedback-type filter of
     * getEnabledAccessibilityServiceList.
     */
    public static List<AccessibilityServiceInfo> getEnabledServices(AccessibilityManager manager, int arg)
    {
        return manager.getEnabledAccessibilityServiceList(arg);
    }

    public static List<AccessibilityServiceInfo> getInstalledServices(AccessibilityManager manager)
    {
        return manager.getInstalledAccessibilityServiceList();
    }

    public static boolean isTouchExplorationEnabled(AccessibilityManager manager)
    {
        return manager.isTouchExplorationEnabled();
    }
}
