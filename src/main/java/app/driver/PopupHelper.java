/*
 * Static wrapper that shows a PopupWindow below an anchor view with x and y offsets and a gravity,
 * delegating directly to PopupWindow.showAsDropDown.
 */
package app.driver;

import android.view.View;
import android.widget.PopupWindow;

public class PopupHelper {
    PopupHelper() {}

    public static void showAsDropDown(
            PopupWindow popupWindow, View anchor, int xoff, int yoff, int gravity) {
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
