/*
 * Forwards every click, whatever the view, to BookingActivity.access$2600 for its owning activity.
 */
package app.driver;

import android.view.View;

final class ToolbarClickForwarder
  implements View.OnClickListener
{
  private BookingActivity owner;

  ToolbarClickForwarder(BookingActivity activity)
  {
    this.owner = activity;
  }

  @Override
  public final void onClick(View view)
  {
    BookingActivity.access$2600(this.owner);
  }
}
