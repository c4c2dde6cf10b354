package app.driver;

import com.jeremyfeinstein.slidingmenu.lib.R;

public final class MessageLoaderFragment extends OfficeRequestListFragment {
  public MessageLoaderFragment() {
  }

  @Override
  protected R loadCursor() {
    OfficeSelector selector = OfficeSelector.getInstance(context);
    Connection user = selector.currentUser;
    long userId = (user != null) ? user.id : -1L;
    return EventRecord.listForUser(userId, Integer.valueOf(4));
  }
}
