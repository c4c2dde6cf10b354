/*
 * Reacts to booking phase changes for the payment fragment. Errors are logged with the booking id.
 * For the fragment's own booking, phases 0 to 45 and 60 are logged, and 50 and 55 also refresh the
 * views. After any phase change, a set paymentStarted flag is cleared and the host is told to
 * retry.
 */
package app.driver;

import com.dorsavia.android.driver.model.BookingData;

final class PaymentPhaseListener implements BookingManager.PhaseListener {
   /**
    * Delta table read by decode for the log messages.
    */
   private static final byte[] encodedStrings = new byte[]{66, 31, 20, -35, 12, -77, 8, -14, 0, 18, -6, 2, 69, -29, 29, -33, 19, -19, 15, 69, -67, -5, 7, -13, 7, 2, 1, 56, 12, -66, -19, 1, 84, -78, -1, -5, 12, -1, -5, 7, 71, -84, 5, 79, -66, -3, 69, -68, -11, 1, 9, 69, -72, 3, -13, 13, 69, -82, 13, -7, 11, -19, 15, 1, 68, -84, 5, 79, -84, 12, 3, 69, -67, -5, 7, -13, 7, 2, 55, 14, -78, 9, -18, 39, -24, 7, -18, 14, 69, -29, 29, -33, 19, -19, 15, 69, -67, -5, 7, -13, 7, 2, 69, -70, 5, -8, -3, 7, 1, 56, 12, -66, -13, 0, 4, 2, -5, 7, 23, -27, 75, -29, 29, -30, -7, -1, -3, 9, -5, 7, 71, -84, 12, 3, 69, -73, -5, -8, 21, -11, 3, 5, 68, -83, -1, 19, -19, 15, 69, -67, -5, 7, -13, 7, 2, 57, 12, -78, -1, -5, 84, -65, -13, 78, -69, -19, 8, 11, 2, -17, 15, 1, 68, -83, -1, 19, -19, 15, 69, -70, -9, -3, 82, -65, -2, -17, 11, -13, 17, 69, -66, -13, 0, 4, 2, -5, 7, 57, 14, -78, 9, -18, 39, -24, 7, -18, 14, 69, -29, 29, -30, -7, -1, -3, 9, -5, 7, 71, -84, 12, 3, 69, -83, -1, 19, -19, 15, 69, -67, -5, 7, -13, 7, 2, 69, -50, 17, -19, 15, 25, 12, -78, -1, -5, 84, -65, -13, 78, -69, -19, 8, 11, 2, -17, 15, 1, 68, -83, -1, 19, -19, 15, 69, -66, -3, 2, 2, -20, 2, 14, 69, -78, -1, -5, 84, -73, -4, -3, 4, 7, -8, 8, -9, -6, 15, 1, 54};
   private static int seed = 175;
   private BookingPaymentFragment fragment;

   PaymentPhaseListener(BookingPaymentFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onPhaseChangeError(BookingData data, String error) {
      String bookingId;
      if(data != null) {
         bookingId = data.id;
      } else {
         bookingId = null;
      }

      // The same byte is used as both the offset and the length argument below.
      byte separatorOffset = encodedStrings[8];
      String prefix = decode(119, encodedStrings[83], encodedStrings[138]);
      // The id is null when no booking was given, and the concatenation then prints "null".
      AppLog.logInfo(prefix + bookingId + decode(206, separatorOffset, separatorOffset) + error);
   }

   @Override
   public final void onPhaseChange(int phase, BookingData data) {
      // Ignores callbacks for other bookings; the fragment's booking must be non-null here.
      if(data != null && this.fragment.booking.id.equals(data.id)) {
         switch(phase) {
         case 0:
         case 10:
         case 15:
         case 20:
         case 30:
         case 40:
         case 45:
            // Falls through into default, which only breaks.
            AppLog.logInfo(decode(seed >>> 1, encodedStrings[14], encodedStrings[120] + 1) + phase);
         default:
            break;
         case 50:
         case 55:
            AppLog.logDebug(decode(195, encodedStrings[83], -encodedStrings[161]) + phase);
            this.fragment.refreshViews();
            break;
         case 60:
            AppLog.logInfo(decode(encodedStrings[8], encodedStrings[14], encodedStrings[0]));
         }
      }

   }

   @Override
   public final void onPrePhaseChange() {
   }

   @Override
   public final void onPostPhaseChange() {
      // Not filtered by booking, so any post-phase callback acts on the flag. Clearing it first
      // keeps onRetry from running again on the next callback.
      if(this.fragment.paymentStarted) {
         this.fragment.paymentStarted = false;
         this.fragment.host.onRetry();
      }

   }

   // Rebuilds a string from the running deltas stored in the byte table
   private static String decode(int start, int offset, int length) {
      // Builds length + 12 characters starting from offset + 44.
      int size = length + 12;
      int value = offset + 44;
      int index = 0;
      byte[] table = encodedStrings;
      // Reading starts at 210 - start, so decode(206, ...) begins at table[4]; each delta is
      // subtracted from the running value.
      int position = 210 - start;
      byte[] result = new byte[size];
      int last = size - 1;

      while(true) {
         result[index] = (byte)value;
         if(index == last) {
            return (new String(result, 0)).intern();
         }

         int delta = table[position];
         ++index;
         ++position;
         value += -delta;
      }
   }
}
