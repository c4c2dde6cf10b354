/*
 * Forwards booking callbacks to a DebuggerFragment by storing the booking in one of its fields and
 * asking it to refresh; it also carries a whitespace check.
 */
package app.driver;

import com.dorsavia.android.driver.model.BookingData;

/**
 * Booking listener that records bookings on the owning fragment and refreshes it.
 */
public final class BookingDataListener
		implements  BookingManager.BookingListener
{
	private DebuggerFragment owner;

	BookingDataListener(DebuggerFragment anOwner) { owner = anOwner; }

	@Override
	public void onBookingCreated(final BookingData aBooking)
	{
		owner.lastInsertedBooking = aBooking;
		owner.refreshData();
	}

	@Override
	public void onBookingUpdated(final BookingData aBooking)
	{
		owner.lastUpdatedBooking = aBooking;
		owner.refreshData();
	}

	@Override
	public void onBookingSaved(final BookingData aBooking)
	{
		// A saved booking is recorded in the owner's lastRemovedBooking field.
		owner.lastRemovedBooking = aBooking;
		owner.refreshData();
	}

	@Override
	public void onBookingCleared()
	{
		// nothing to do
	}

	@Override
	public void onBookingListChanged()
	{
		owner.refreshData();
	}

	/**
	 * Leaves owner null; only the one-argument constructor sets it.
	 */
	public BookingDataListener() {
  }

	/**
	 * Returns true for null, empty or all-whitespace text, e.g. "  " gives true and " a " gives
	 * false; scanning stops at the first non-whitespace character.
	 */
	public static boolean isBlank(String str) {
    boolean result = true;
    if (str != null) {
      int len = str.length();
      for (int i = 0; i < len && result != false; i++) {
        if (!Character.isWhitespace(str.charAt(i))) {
          result = false;
        }
      }
    }
    return result;
  }
}
