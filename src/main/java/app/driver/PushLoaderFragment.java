package app.driver;

import com.jeremyfeinstein.slidingmenu.lib.R;

public final class PushLoaderFragment extends OfficeRequestListFragment {
  public PushLoaderFragment() {
  }

  @Override
  protected R loadCursor() {
    OfficeSelector selector = OfficeSelector.getInstance(context);
    Connection user = selector.currentUser;
    long userId = (user != null) ? user.id : -1L;
    return EventRecord.listForUser(userId, Integer.valueOf(2));
  }
}
