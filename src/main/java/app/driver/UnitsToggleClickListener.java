/*
 * Fills the owner's distance input with a prefixed unit label on click, then calls
 * BookingActivity2.access$4000.
 */
package app.driver;

import android.view.View;

import com.mowasalat.android.driver.R;

/**
 * OnClickListener that puts the distance unit into the distance field.
 */
final class UnitsToggleClickListener
implements View.OnClickListener
{
  private BookingActivity2 owner;

  UnitsToggleClickListener(BookingActivity2 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    String miles = this.owner.getString(R.string.units_distance_miles);
    // The km string is chosen only when CrashReporter.isLocaleExcluded() returns true.
    final String other = CrashReporter.isLocaleExcluded() ? this.owner.getString(R.string.units_distance_km) : miles;
    // Replaces the field's text with a one-character prefix followed by the label.
    this.owner.distanceInput.setText(new String(new byte[] { 32 }, 0).intern() + other);
    
    BookingActivity2.access$4000(this.owner);
  }
}
