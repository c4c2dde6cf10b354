package app.driver;

import android.view.View;

/**
 * Listener that calls the owner's dismissRetryDialog when the view loses focus.
 */
final class FocusLossListener
implements View.OnFocusChangeListener
{
  private BookingActivity2 owner;

  FocusLossListener(BookingActivity2 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    if (!hasFocus) this.owner.dismissRetryDialog();
  }
}
