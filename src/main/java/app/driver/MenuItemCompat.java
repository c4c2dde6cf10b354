/*
 * Static pass-throughs to MenuItem's own show-as-action and action-view methods, returning
 * whatever MenuItem returns; the package-private constructor keeps instances inside app.driver.
 */
package app.driver;

import android.view.MenuItem;
import android.view.View;

/**
 * Static helpers that forward to {@link MenuItem}.
 */
public class MenuItemCompat {
    MenuItemCompat() {
    }

    public static void setShowAsAction(MenuItem item, int actionEnum) {
        item.setShowAsAction(actionEnum);
    }

    public static MenuItem setActionView(MenuItem item, View view) {
        return item.setActionView(view);
    }

    public static MenuItem setActionView(MenuItem item, int resId) {
        return item.setActionView(resId);
    }

    public static View getActionView(MenuItem item) {
        return item.getActionView();
    }
}
