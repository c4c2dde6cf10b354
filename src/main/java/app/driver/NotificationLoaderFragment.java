/*
 * List fragment whose cursor comes from OfficeRecord.listForUser with filter value 3 for the
 * current user, or for id -1 when no user is set.
 */
package app.driver;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

public final class NotificationLoaderFragment extends OfficeRequestListFragment {
  public NotificationLoaderFragment() {
  }

  @Override
  protected CursorHolder loadCursor() {
    OfficeSelector selector = OfficeSelector.getInstance(context);
    Connection user = selector.currentUser;
    long userId = (user != null) ? user.id : -1L;
    return OfficeRecord.listForUser(userId, Integer.valueOf(3));
  }
}
