/*
 * Shows a payment summary for the active booking and decides what the Continue button does.
 * newInstance packs a BookingData and an Office into the arguments, and onCreate reads them back
 * and restores paymentStarted. onResume registers both listeners and this EventBus subscriber,
 * takes the manager's current booking, reloads the Office from OfficeStore and refreshes the
 * views; onPause removes all three. Continue either opens BookingActivity2 when the Office enables
 * any option, or requests phase 100, sets paymentStarted and dismisses the host.
 * PaymentPhaseListener clears that flag after a phase change and calls host.onRetry.
 */
package app.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.event.OfficeUpdatedEvent;
import com.dorsavia.android.driver.model.BookingData;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public final class BookingPaymentFragment extends BaseFragment implements View.OnClickListener {
   /**
    * Delta table read by decode to rebuild the bundle keys and log text; each decode call depends
    * on the table's exact contents and order.
    */
   private static final byte[] encodedStrings = new byte[]{61, 91, -36, -119, -21, -7, -6, 9, 8, 68, -65, -11, -11, 22, -24, 6, 83, -72, 7, -21, 17, 69, -65, -2, 0, -2, -14, 0, 83, -84, 5, 79, -66, -13, 0, 4, 2, -5, 7, 71, -77, 12, -13, 13, -6, 2, -13, 81, 9, 0, -3, 6, -2, 6, -20, 14, -15, 0, 11, -5, 7, -12, -21, -7, -6, 9, 8, -10, 71, -77, 84, -66, -3, 69, -72, 3, -13, 13, 69, -65, -5, -14, 15, -13, 82, -66, -13, 0, 4, 2, -5, 7, 71, -70, -6, -3, -8, 87, -67, -5, 7, -13, 7, 2, 57, 12, -83, 11, -7, -6, 9, 8, 68, -71, -8, 79, -86, 13, 8, 65, -50, -19, -17, 13, 4, -18, 87, -34, -45, 0, 4, 2, -5, 7, 71, -36, -33, -15, 19, -8, -3, -7, 83, -68, -5, 8, -11, -3, 8, 71, -73, -5, -5, -1, 15, 4, -3, 68, -79, 9, 70, -48, -17, -24, 12, 8, -9, -6, 84, -51, -34, 8, 0, 12, -17, -7, 75, -12, 2, -3, 4, 7, -15, 15, 6, -19, 13, -12, -4, 16, -14, -1, 21, -17, 11, -9, 10, -5, -5, 7, 11, -7, -6, 9, 8, 68, -72, 7, -21, 17, 69, -65, -2, 0, -2, -14, 0, 83, -84, 5, 79, -84, 12, 3, 69, -79, 9, 0, -3, 6, -2, 69, -83, 14, -15, 0, 11, -5, 7, -12, -13, 0, 4, 2, -5, 7, -45, 0, 3, -3, 82, -73, -5, 78, -82, 13, 4, -3, -5, -5, 7, 71, -79, 9, 0, -3, 6, -2, 69, -83, 14, -15, 0, 11, -5, 7, -12, 71, 12, -69, 40, -19, 2, -2, -4, -13, 17, 1, 68, -78, 9, -18, 87, -79, 9, 0, -3, 6, -2, 69, -83, 14, -15, 0, 11, -5, 7, -12, 69};
   /**
    * Masked with & in several decode calls, so changing it changes the keys those calls produce.
    */
   private static int seed = 189;
   /**
    * Package-private because PaymentPhaseListener reads and clears it after a phase change; it
    * survives recreation through the saved instance state.
    */
   boolean paymentStarted = false;
   /**
    * Office for the booking; null when lookup fails, and then refreshViews leaves the distance,
    * duration and extras views as they are.
    */
   private Office quote;
   /**
    * Package-private so PaymentBookingListener can replace it with a newer saved copy.
    */
   BookingData booking;
   /**
    * Both listeners keep a reference back to this fragment, so its state is shared with them.
    */
   private PaymentPhaseListener phaseListener = new PaymentPhaseListener(this);
   private PaymentBookingListener bookingListener = new PaymentBookingListener(this);
   private TextView paymentMethodView;
   private View accountContainer;
   private TextView accountNameView;
   private View amountContainer;
   private TextView amountView;
   private View distanceContainer;
   private View durationContainer;
   private Button extrasButton;

   public static BookingPaymentFragment newInstance(BookingData data, Office office) {
      BookingPaymentFragment fragment = new BookingPaymentFragment();
      Bundle args = new Bundle();
      // onCreate reads the data back with the same decode arguments, so each put and get pair must
      // stay matched.
      args.putParcelable(decode(seed & 95, 235, encodedStrings[24]), data);
      args.putParcelable(decode(42, 43, encodedStrings[8]), office);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   protected final int getLayoutId() {
      return R.layout.booking_active_payment_summary;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AppLog.logDebug("");
      if(savedInstanceState != null) {
         // Only a true flag is ever written, so a missing key restores as false.
         this.paymentStarted = savedInstanceState.getBoolean(decode(30, seed & 1006, encodedStrings[20]), false);
      }

      // Arguments must have been set through newInstance, otherwise getArguments returns null
      // here.
      this.booking = (BookingData)this.getArguments().getParcelable(decode(seed & 95, 235, encodedStrings[24]));
      this.quote = (Office)this.getArguments().getParcelable(decode(42, 43, encodedStrings[8]));
   }

   @Override
   public final void setupViews(View view) {
      this.paymentMethodView = (TextView)view.findViewById(R.id.booking_payment_method);
      this.accountContainer = view.findViewById(R.id.booking_account_container);
      this.accountNameView = (TextView)view.findViewById(R.id.booking_account_name);
      this.amountContainer = view.findViewById(R.id.booking_amount_container);
      this.amountView = (TextView)view.findViewById(R.id.booking_amount);
      this.distanceContainer = view.findViewById(R.id.booking_distance_container);
      this.durationContainer = view.findViewById(R.id.booking_duration_container);
      this.extrasButton = (Button)view.findViewById(R.id.button_extras);
      int[] clickableIds = new int[]{R.id.button_continue};

      // The bound is the literal 1, so it has to match the length of clickableIds when ids are
      // added.
      for(int i = 0; i < 1; ++i) {
         view.findViewById(clickableIds[i]).setOnClickListener(this);
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      AppLog.logDebug("");
      BookingManager manager = BookingManager.getInstance(appContext);
      // With no manager, only a message is logged and the listeners are not registered.
      if(manager != null) {
         PaymentBookingListener listener = this.bookingListener;
         // The contains check keeps repeated resumes from adding the same listener twice.
         if(!manager.bookingListeners.contains(listener)) {
            manager.bookingListeners.add(listener);
         }

         manager.addPhaseListener(this.phaseListener, 1);
         // The manager's current booking replaces the one from the arguments, so the views show
         // the latest state.
         this.booking = manager.currentBooking;
         this.loadEstimate();
         this.refreshViews();
      } else {
         byte first = encodedStrings[55];
         byte second = encodedStrings[153];
         AppLog.logInfo(decode(first, second, second & 38));
      }

      // Registration lets EventBus deliver OfficeUpdatedEvent to onEventMainThread while the
      // fragment is resumed.
      EventBus.getDefault().register(this);
      // A restored started flag means Continue already requested the phase change, so the host is
      // dismissed again at once.
      if(this.paymentStarted) {
         this.host.onDismiss();
      }

   }

   @Override
   public final void onPause() {
      // Unregisters in the reverse order of onResume, before super.onPause runs.
      EventBus.getDefault().unregister(this);
      BookingManager manager = BookingManager.getInstance(appContext);
      if(manager != null) {
         manager.removePhaseListener(this.phaseListener);
         PaymentBookingListener listener = this.bookingListener;
         int index;
         // Removes by index and only the first match; onResume's contains check ensures there is
         // at most one.
         if((index = manager.bookingListeners.indexOf(listener)) != -1) {
            manager.bookingListeners.remove(index);
         }
      } else {
         byte first = encodedStrings[55];
         byte second = encodedStrings[153];
         AppLog.logInfo(decode(first, second, second & 38));
      }

      super.onPause();
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      AppLog.logDebug("");
      if(this.paymentStarted) {
         // Written only while the flag is set, which matches the false default read in onCreate.
         outState.putBoolean(decode(30, seed & 1006, encodedStrings[20]), true);
      }

   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Drops the listeners, each of which holds a reference back to this fragment.
      this.phaseListener = null;
      this.bookingListener = null;
   }

   public final void onEventMainThread(OfficeUpdatedEvent event) {
      AppLog.logDebug(decode(encodedStrings[43], 276, encodedStrings[13]));
      // The current quote is kept when the event carries no updated Office.
      if(event.hasUpdatedOffice()) {
         this.quote = event.getUpdatedOffice().getOffice();
         this.refreshViews();
      }
   }

   /**
    * Looks up the Office by the booking's office key and the current user's id, and returns true
    * only when one is found. Any exception, including a null result from findByKey making
    * getOffice fail, is logged and leaves quote null. onResume ignores the return value.
    */
   private boolean loadEstimate() {
      boolean loaded = false;
      if(this.booking != null) {
         try {
            String key = this.booking.getOfficePk();
            OfficeStore registry = OfficeStore.getInstance(context);
            OfficeSelector selector = OfficeSelector.getInstance(context);
            // -1L stands in for the user id when no user is selected.
            this.quote = registry.findByKey(selector.currentUser != null ? selector.currentUser.id : -1L, key).getOffice();
            if(this.quote != null) {
               loaded = true;
            }
         } catch (Exception e) {
            byte offset = encodedStrings[24];
            AppLog.logInfo(decode(offset, offset | 241, seed & 95) + e.getMessage());
            this.quote = null;
         }
      }

      // Reached both when there is no booking and when the lookup failed.
      if(!loaded) {
         AppLog.logInfo(decode(46, 195, -encodedStrings[127]));
      }

      return loaded;
   }

   /**
    * Uses the view fields, so it must run only after setupViews; it is called from onResume,
    * office events and both listeners.
    */
   final void refreshViews() {
      if(this.booking != null) {
         // Payment methods not matched below keep this generic label.
         int labelId = R.string.payment_method_other;
         switch(this.booking.paymentMethod) {
         case ACCOUNT:
            labelId = R.string.payment_method_account;
            break;
         case CARD:
            labelId = R.string.payment_method_card;
            break;
         case CASH:
            labelId = R.string.payment_method_cash;
            break;
         default:
            break;
         }

         this.paymentMethodView.setText(this.getString(labelId));
         if(this.booking.paymentMethod.equals(BookingData.PAYMENT_METHOD.ACCOUNT)) {
            this.accountContainer.setVisibility(View.VISIBLE);
            this.accountNameView.setText(this.booking.accountName);
         } else {
            this.accountContainer.setVisibility(View.GONE);
         }

         BookingData data = this.booking;
         // The amount row shows when either priceDetails or price is present.
         if(data.priceDetails != null || data.price != null) {
            this.amountContainer.setVisibility(View.VISIBLE);
            this.amountView.setText(this.booking.getFormattedPrice(Locale.getDefault()));
         } else {
            this.amountContainer.setVisibility(View.GONE);
         }
      }

      if(this.quote != null) {
         if(this.quote.showDistanceAndDuration) {
            this.distanceContainer.setVisibility(View.VISIBLE);
            this.durationContainer.setVisibility(View.VISIBLE);
         } else {
            this.distanceContainer.setVisibility(View.GONE);
            this.durationContainer.setVisibility(View.GONE);
         }

         // When an Office is present the extras button is hidden regardless of its settings.
         this.extrasButton.setVisibility(View.GONE);
      }

   }

   @Override
   public final void onClick(View view) {
      switch(view.getId()) {
      case R.id.button_continue:
         // Any enabled office option sends the driver to the extras screen first
         if(this.quote != null && (this.quote.priceOverrideAllowed || this.quote.extrasAllowed || this.quote.allowTolls || this.quote.showDistanceAndDuration)) {
            // Passes the booking to BookingActivity2 and returns without changing the phase or
            // paymentStarted.
            AppLog.logInfo(decode(encodedStrings[55], encodedStrings[104], 109));
            Intent intent = new Intent(context, BookingActivity2.class);
            intent.putExtra(decode(seed & 95, 235, encodedStrings[24]), this.booking);
            this.getActivity().startActivity(intent);
            return;
         }

         // Otherwise requests phase 100 with no extra number, then marks payment as started so
         // onResume and onPostPhaseChange react to it.
         BookingManager.getInstance(AppContext.getInstance()).changePhase(this.booking, 100, (Number)null);
         this.paymentStarted = true;
         this.host.onDismiss();
         break;
      default:
         break;
      }
   }

   // Rebuilds a string from the running deltas stored in the byte table
   private static String decode(int start, int offset, int length) {
      // The first character is start + 69. position is incremented before each read, so the first
      // delta comes from table[offset + 5], and each delta is subtracted from the running value.
      int value = start + 69;
      int position = offset + 4;
      byte[] table = encodedStrings;
      // The result has length + 7 characters, so for example length 1 gives 8; length must be at
      // least -6 or the array write fails.
      int size = length + 7;
      byte[] result = new byte[size];
      int index = 0;
      int last = size - 1;

      while(true) {
         result[index] = (byte)value;
         if(index == last) {
            // The hibyte String constructor with 0 maps each byte to a character from 0 to 255.
            return (new String(result, 0)).intern();
         }

         ++position;
         int delta = table[position];
         ++index;
         value -= delta;
      }
   }
}
