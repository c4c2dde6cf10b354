/*
 * Text watcher that reacts only to edits made while the owner's distance input has focus, calling
 * BookingActivity2.access$4000 and then setting wasDistanceRestored.
 */
package app.driver;

import android.text.Editable;
import android.text.TextWatcher;

final class InputFocusTextWatcher
implements TextWatcher
{
  private BookingActivity2 owner;

  InputFocusTextWatcher(BookingActivity2 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void afterTextChanged(Editable editable) {  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // Text set while the field is unfocused is ignored by this check.
    if (this.owner.distanceInput.hasFocus()) {
      BookingActivity2.access$4000(this.owner);

      this.owner.wasDistanceRestored = true;
    }
  }
}
