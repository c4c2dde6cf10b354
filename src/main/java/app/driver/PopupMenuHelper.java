/*
 * Gives callers that hold a PopupMenu as Object its drag-to-open touch listener; any other type
 * fails the cast.
 */
package app.driver;

import android.view.View;
import android.widget.PopupMenu;

public class PopupMenuHelper
{
  PopupMenuHelper() {}

  public static View.OnTouchListener getDragListener(Object paramObject)
  {
    return ((PopupMenu)paramObject).getDragToOpenListener();
  }
}
