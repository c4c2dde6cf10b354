/*
 * Text watcher that calls BookingActivity2.access$4600 on each change made while the owner's price
 * input has focus.
 */
package app.driver;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchFocusTextWatcher
implements TextWatcher
{
  private BookingActivity2 owner;

  SearchFocusTextWatcher(BookingActivity2 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void afterTextChanged(Editable s) {  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // Changes arriving while another view holds focus are ignored.
    if (this.owner.priceInput.hasFocus()) {
      BookingActivity2.access$4600(this.owner);
    }
  }
}
