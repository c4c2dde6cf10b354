/*
 * List fragment whose cursor comes from OfficeRecord.listForUser with filter value 4 for the
 * current user, or for id -1 when no user is set.
 */
package app.driver;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

public final class MessageLoaderFragment extends OfficeRequestListFragment {
  public MessageLoaderFragment() {
  }

  @Override
  protected CursorHolder loadCursor() {
    OfficeSelector selector = OfficeSelector.getInstance(context);
    Connection user = selector.currentUser;
    long userId = (user != null) ? user.id : -1L;
    return OfficeRecord.listForUser(userId, Integer.valueOf(4));
  }
}
