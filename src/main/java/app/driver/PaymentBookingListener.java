/*
 * Keeps the payment fragment in step with saved bookings, ignoring all other booking callbacks.
 */
package app.driver;

import com.dorsavia.android.driver.model.BookingData;

public final class PaymentBookingListener implements BookingManager.BookingListener {
   private BookingPaymentFragment fragment;

   PaymentBookingListener(BookingPaymentFragment fragment) {
      this.fragment = fragment;
   }

   public PaymentBookingListener() {
   }

   @Override
   public final void onBookingSaved(BookingData data) {
      // Adopts the saved copy only when its id matches; the fragment's booking and its id must be
      // non-null.
      if(this.fragment.booking.id.equals(data.id)) {
         this.fragment.booking = data;
      }

      // Runs even when the ids differ, so the views are redrawn on every save.
      this.fragment.refreshViews();
   }

   @Override
   public final void onBookingUpdated(BookingData data) {
   }

   @Override
   public final void onBookingCreated(BookingData data) {
   }

   @Override
   public final void onBookingListChanged() {
   }

   @Override
   public final void onBookingCleared() {
   }
}
