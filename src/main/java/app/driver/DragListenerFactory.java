package app.driver;

import android.view.View;
import android.widget.ListPopupWindow;

/**
 * Builds a drag-to-open touch listener for a view from a popup passed as Object, which must be a
 * ListPopupWindow.
 */
public class DragListenerFactory {
  public static View.OnTouchListener createDragToOpenListener2(Object popup, View src) {
    ListPopupWindow menuPopup = (ListPopupWindow) popup;
    return menuPopup.createDragToOpenListener(src);
  }

  DragListenerFactory() {
  }
}
