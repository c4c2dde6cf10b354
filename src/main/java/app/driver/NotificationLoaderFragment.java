package app.driver;

import com.jeremyfeinstein.slidingmenu.lib.R;

public final class NotificationLoaderFragment extends OfficeRequestListFragment {
  public NotificationLoaderFragment() {
  }

  @Override
  protected R loadCursor() {
    OfficeSelector selector = OfficeSelector.getInstance(context);
    Connection user = selector.currentUser;
    long userId = (user != null) ? user.id : -1L;
    return EventRecord.listForUser(userId, Integer.valueOf(3));
  }
}
