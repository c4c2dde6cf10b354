/*
 * Shows the driver's active booking while on the way: the passenger name, call and message
 * buttons, a deallocate or cancel button chosen by booking status, and a wait timer with pause and
 * passenger-on-board actions. The booking arrives as a parcelable argument from newInstance and is
 * read in onCreate. setupViews then replaces it with the BookingManager's current booking when
 * there is one. Buttons either drive the shared wait timer directly or launch child activities for
 * a result, which onActivityResult turns into phase changes or a SendMessageTask. A BlinkTask
 * started in onResume ticks every half second to blink and refresh the counter until onDestroy
 * stops it.
 */
package app.driver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

public final class ActiveBookingFragment extends BaseFragment implements View.OnClickListener {
   /**
    * Set in onCreate and possibly replaced in setupViews, then cleared in onDestroy. onResume and
    * most click handlers read it directly, so it must be set by the time they run.
    */
   protected BookingData booking;
   private Button cancelButton;
   private ImageView callButton;
   /**
    * Shared wait timer from AppContext. Every user fetches it again when it is null, because
    * onDestroy clears it. Its states are 0 (hidden and reset), 1 (running, with a pause label) and
    * 2 (paused, with a resume label).
    */
   protected WaitTimer timer;
   private View dotsView;
   private Button deallocateButton;
   private TextView fullNameView;
   /**
    * Set by updateTimerView to match timer state 2. BlinkTask reads it to decide whether the
    * digits blink.
    */
   protected boolean paused;
   private TextView minutesView;
   private ImageView messageButton;
   private Button pauseTimerButton;
   private TextView secondsView;
   private View waitingTimerContainer;
   private ActiveBookingFragment.BlinkTask blinkTask;
   private View digitsContainer;
   /**
    * Holds the current visibility of the dots so BlinkTask can toggle it, or restore it to
    * visible.
    */
   private boolean dotsVisible;
   private boolean digitsVisible;
   /**
    * Makes the phase-30 change go out only on the first pause-timer click for this fragment
    * instance.
    */
   private boolean pauseRequested;
   private TextView hoursView;

   /**
    * Delta table read by decode to build this fragment's text constants. key masks some decode
    * arguments.
    */
   private static final byte[] stringBytes;
   private static int key;

   public ActiveBookingFragment() {
      super();
      this.dotsVisible = true;
      this.digitsVisible = true;
      this.pauseRequested = false;
      this.paused = false;
      this.blinkTask = null;
   }

   /**
    * Stores the booking under a key built by decode. onCreate must build the same key with
    * identical arguments to read it back.
    */
   public static ActiveBookingFragment newInstance(BookingData newBookingData) {
      ActiveBookingFragment f = new ActiveBookingFragment();
      Bundle args = new Bundle();
      args.putParcelable(decode(stringBytes[50], 66, stringBytes[3]), newBookingData);
      f.setArguments(args);
      return f;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.timer = AppContext.getWaitTimer();
      this.booking = (BookingData)this.getArguments().getParcelable(decode(stringBytes[50], 66, stringBytes[3]));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      this.timer = null;
      this.booking = null;
      // Stops the polling task so it no longer toggles views after the fragment is gone.
      if (this.blinkTask != null) {
         this.blinkTask.stop();
         this.blinkTask = null;
      }

   }

   @Override
   protected final int getLayoutId() {
      return R.layout.booking_active_on_the_way_fragment;
   }

   @Override
   protected final void setupViews(View parent) {
      this.deallocateButton = (Button)parent.findViewById(R.id.button_deallocate);
      this.cancelButton = (Button)parent.findViewById(R.id.button_cancel);
      this.callButton = (ImageView)parent.findViewById(R.id.button_call);
      this.messageButton = (ImageView)parent.findViewById(R.id.button_message);
      this.messageButton.setVisibility(View.GONE);
      this.fullNameView = (TextView)parent.findViewById(R.id.fullname);
      this.digitsContainer = parent.findViewById(R.id.counter_digits_container);
      this.secondsView = (TextView)parent.findViewById(R.id.counter_seconds);
      this.minutesView = (TextView)parent.findViewById(R.id.counter_minutes);
      this.hoursView = (TextView)parent.findViewById(R.id.counter_hours);
      this.dotsView = parent.findViewById(R.id.counter_dots);
      this.waitingTimerContainer = parent.findViewById(R.id.waiting_timer_container);
      this.pauseTimerButton = (Button)parent.findViewById(R.id.button_pause_timer);
      // Each id must exist in the layout, because the result of findViewById is used without a
      // check and a missing view would throw NullPointerException.
      final int[] ids = new int[]{R.id.button_message, R.id.button_call, R.id.button_deallocate, R.id.button_cancel, R.id.button_pause_timer, R.id.button_passenger_on_board};
      final int count = ids.length;

      for(int i = 0; i < count; ++i) {
         int id = ids[i];
         View button = parent.findViewById(id);
         button.setOnClickListener(this);
      }

      boolean showDealocate = false;
      boolean showCancel = false;
      BookingManager manager = BookingManager.getInstance(AppContext.getInstance());
      // The manager's current booking takes precedence over the one passed in the arguments.
      BookingData bookingData = manager.currentBooking;
      if(bookingData != null) {
         this.booking = bookingData;
      }

      if(this.booking != null) {
         // Status 15 or 20 shows deallocate, 30 shows cancel, and any other status hides both.
         // When there is no booking at all, the visibility is left as the layout defines it.
         switch(this.booking.status) {
         case 15:
         case 20:
            showDealocate = true;
            break;
         case 30:
            showCancel = true;
         }

         if(showDealocate) {
            this.deallocateButton.setVisibility(View.VISIBLE);
         } else {
            this.deallocateButton.setVisibility(View.GONE);
         }

         if(showCancel) {
            this.cancelButton.setVisibility(View.VISIBLE);
         } else {
            this.cancelButton.setVisibility(View.GONE);
         }
      }

   }

   @Override
   public final void onClick(View view) {
      switch(view.getId()) {
      case R.id.button_message:
         // The message screen only opens when a passenger phone is on record, even though the text
         // itself is sent through the API.
         if(this.booking.passengerPhone == null) {
            return;
         }

         Intent intent = new Intent();
         // The request code goes both into an extra and into startActivityForResult.
         // onActivityResult dispatches on 10 for messages, 4 for deallocation and 3 for
         // cancellation.
         intent.putExtra(decode(72, stringBytes[112], stringBytes[6]), 10);
         intent.setComponent(new ComponentName(this.getActivity().getPackageName(), SendSmsActivity.class.getName()));
         this.startActivityForResult(intent, 10);
         this.activity.overridePendingTransition(R.anim.activity_slide_in_up, R.anim.fade_out);
         return;
      case R.id.button_call:
         String phoneNumber = this.booking.passengerPhone;
         // A null or empty number does nothing. Otherwise the number is appended to a decoded
         // prefix and parsed as the intent's Uri.
         if(!TextUtils.isEmpty(phoneNumber)) {
            Intent intent1 = new Intent(decode(key & 0x3ec, -stringBytes[88], stringBytes[66]), Uri.parse(decode(-stringBytes[76], stringBytes[48] - 1, stringBytes[25]) + phoneNumber));
            ActivityNavigator.startActivity(this.getActivity(), intent1);
         }

         return;
      case R.id.button_deallocate:
         Intent intent2 = new Intent();
         intent2.putExtra(decode(72, stringBytes[112], stringBytes[6]), 4);
         intent2.setComponent(new ComponentName(this.getActivity().getPackageName(), DeallocateActivity.class.getName()));
         this.startActivityForResult(intent2, 4);
         this.activity.overridePendingTransition(R.anim.activity_slide_in_up, R.anim.fade_out);
         return;
      case R.id.button_cancel:
         Intent intent3 = new Intent();
         intent3.putExtra(decode(72, stringBytes[112], stringBytes[6]), 3);
         intent3.setComponent(new ComponentName(this.getActivity().getPackageName(), BookingCancelReasonActivity.class.getName()));
         this.startActivityForResult(intent3, 3);
         this.activity.overridePendingTransition(R.anim.activity_slide_in_up, R.anim.fade_out);
         return;
      default:
         break;
      case R.id.button_pause_timer:
         // Only the first click reports phase 30, sent with no value. Every click then toggles the
         // timer.
         if(!this.pauseRequested && !this.pauseRequested) {
            this.pauseRequested = true;
            BookingManager.getInstance(AppContext.getInstance()).changePhase(this.booking, 30, (Number)null);
         }

         if(this.timer == null) {
            this.timer = AppContext.getWaitTimer();
         }

         // States 0 and 2 resume the timer and state 1 pauses it. Any other state is left
         // unchanged, and the view is refreshed either way.
         switch(this.timer.getState()) {
         case 0:
         case 2:
            this.timer.resume();
            break;
         case 1:
            this.timer.pause();
         }

         this.updateTimerView();
         return;
      case R.id.button_passenger_on_board:
         if(this.timer == null) {
            this.timer = AppContext.getWaitTimer();
         }

         // The timer is stopped before it is read, so the elapsed time sent with phase 40 is
         // final.
         this.timer.stop();
         Long time = this.timer.getTime();
         BookingManager manager = BookingManager.getInstance(AppContext.getInstance());
         manager.changePhase(this.booking, 40, time);
      }

   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
      AppLog.logDebug(decode(143, -stringBytes[114], stringBytes[7]) + requestCode + decode(102, stringBytes[7], stringBytes[4]) + resultCode);
      switch(requestCode) {
      case 3:
      case 4:
         // Only OK results with a booking act. The data intent is read without a check, so an OK
         // result must carry one.
         if(resultCode == Activity.RESULT_OK && this.booking != null) {
            if(this.timer == null) {
               this.timer = AppContext.getWaitTimer();
            }

            this.timer.stop();
            String number = this.booking.reference;
            final String reason = data.getStringExtra(decode(115, stringBytes[112], stringBytes[50]));
            // The formatted event log needs both the booking reference and the reason. If either
            // is empty, only an info log is written.
            if(!TextUtils.isEmpty(number) && !TextUtils.isEmpty(reason)) {
               EventLogger.saveNamed(this.getString(R.string.event_log_booking_handling_cancelled_by_driver_fmt, new Object[]{number, reason}));
            } else {
               AppLog.logInfo(decode(key & 0x67, -stringBytes[44], stringBytes[12]) + number + decode(-stringBytes[24], stringBytes[13], stringBytes[4]) + reason + decode(115, stringBytes[13], 28));
            }

            int cancelReasonCode = data.getIntExtra(decode(-stringBytes[51], stringBytes[112], stringBytes[20]), -1);
            // Codes of 1000 or more are offset: 1003 becomes phase 75 with value 3, while 0 to 999
            // become phase 70 with the code unchanged. A missing extra yields -1, which is only
            // logged.
            if(cancelReasonCode >= 1000) {
               BookingManager.getInstance(AppContext.getInstance()).changePhase(this.booking, 75, Integer.valueOf(cancelReasonCode - 1000));
            } else if(cancelReasonCode >= 0) {
               BookingManager.getInstance(AppContext.getInstance()).changePhase(this.booking, 70, Integer.valueOf(cancelReasonCode));
            } else {
               AppLog.logInfo(decode(-stringBytes[2], -stringBytes[44], stringBytes[127]) + cancelReasonCode);
            }
         }
         break;
      case 10:
         if(resultCode == Activity.RESULT_OK) {
            // Mode 0 sends a stock message by id and mode 1 sends free text. Any other mode,
            // including a missing extra (-1), sends nothing.
            switch(data.getIntExtra(decode(key & 0x75, stringBytes[48] - 1, stringBytes[25]), -1)) {
            case 0:
               int stockMessageId = data.getIntExtra(decode(stringBytes[13], stringBytes[13] | 0x44, (stringBytes[13] | 0x44) >>> 2), -1);
               CrashReporter.executeTask(new ActiveBookingFragment.SendMessageTask(stockMessageId));
               break;
            case 1:
               String messageText = data.getStringExtra(decode(stringBytes[7], stringBytes[7] | 0x4d, stringBytes[3]));
               CrashReporter.executeTask(new ActiveBookingFragment.SendMessageTask(messageText));
            }
         }
         break;
      default:
         super.onActivityResult(requestCode, resultCode, data);
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      // Stops any earlier task first, so two tasks never toggle the same views after repeated
      // resumes.
      if (this.blinkTask != null) {
         this.blinkTask.stop();
      }
      this.blinkTask = new ActiveBookingFragment.BlinkTask();
      this.blinkTask.start();
      this.fullNameView.setText(this.booking.passengerName);
      ImageView button = this.callButton;
      boolean hasPhone;
      // The call button shows only for a non-null, non-empty phone number.
      if(this.booking.passengerPhone != null && !this.booking.passengerPhone.equals("")) {
         hasPhone = true;
      } else {
         hasPhone = false;
      }

      button.setVisibility(hasPhone ? View.VISIBLE : View.GONE);
      this.updateTimerView();
   }

   private void updateTimerView() {
      if(this.timer == null) {
         this.timer = AppContext.getWaitTimer();
      }

      // State 0 hides the counter and resets the timer. States 1 and 2 set the button label and
      // the paused flag, then show the counter. Other states change nothing.
      switch(this.timer.getState()) {
      case 0:
         this.waitingTimerContainer.setVisibility(View.GONE);
         this.timer.reset();
         break;
      case 1:
         this.pauseTimerButton.setText(this.getString(R.string.active_booking_on_the_way_button_passenger_button_pause_timer));
         this.paused = false;
         this.updateCounterText();
         this.waitingTimerContainer.setVisibility(View.VISIBLE);
         break;
      case 2:
         this.pauseTimerButton.setText(this.getString(R.string.active_booking_on_the_way_button_passenger_button_resume_timer));
         this.paused = true;
         this.updateCounterText();
         this.waitingTimerContainer.setVisibility(View.VISIBLE);
         break;
      default:
      }
   }

   protected final void updateCounterText() {
      if(this.timer == null) {
         this.timer = AppContext.getWaitTimer();
      }

      Long timingValues = this.timer.getTime();
      // Splits the elapsed time into parts. Seconds are read from the bundle by key, while minutes
      // and hours come from the two getters.
      BundleLongReader values = CrashReporter.computeTimeDifference(timingValues.longValue(), 0L);
      String seconds = String.valueOf(values.bundle.getLong(BundleLongReader.decodeString(BundleLongReader.ENCODED_KEYS[12], BundleLongReader.ENCODED_KEYS[45], -BundleLongReader.ENCODED_KEYS[39])));
      // Single-digit seconds and minutes get a decoded prefix. Hours are never padded.
      if(seconds.length() == 1) {
         seconds = decode(102, stringBytes[4], stringBytes[4] | 0xc) + seconds;
      }

      String minutes = String.valueOf(values.getSecondLong());
      if(minutes.length() == 1) {
         minutes = decode(102, stringBytes[4], stringBytes[4] | 0xc) + minutes;
      }

      String hours = String.valueOf(values.getFirstLong());
      this.secondsView.setText(decode(72, key & 0x5e, (key & 0x5e) + 2) + seconds);
      this.minutesView.setText(minutes);
      this.hoursView.setText(hours);
   }

   // Rebuilds an obfuscated string from stringBytes as a running sum of deltas.
   private static String decode(int offset, int start, int length) {
      // The index is incremented before each step, so char k (k at least 1) adds source[171 -
      // offset + k] minus 3 to the previous char. For example, offset 100 with length 26 gives 3
      // chars, using deltas from source[72] and source[73].
      int index = 171 - offset;
      byte[] source = stringBytes;
      int size = 29 - length;
      int pos = 0;
      int value = start + 32;
      byte[] out = new byte[size];
      int last = size - 1;

      while(true) {
         ++index;
         out[pos] = (byte)value;
         if(pos++ == last) {
            // The hibyte constructor with 0 maps each byte to one char whose high byte is zero.
            // intern returns the shared instance for repeated calls.
            return new String(out, 0).intern();
         }

         value = source[index] + value - 3;
      }
   }

   static {
      // Entries here also serve as decode arguments elsewhere, so changing any byte alters several
      // strings at once.
      stringBytes = new byte[]{(byte)42, (byte)-105, (byte)-90, (byte)22, (byte)16, (byte)-7, (byte)17, (byte)0, (byte)-3, (byte)-2, (byte)-51, (byte)62, (byte)8, (byte)9, (byte)-12, (byte)12, (byte)9, (byte)-67, (byte)54, (byte)5, (byte)20, (byte)-8, (byte)9, (byte)2, (byte)-61, (byte)25, (byte)8, (byte)-5, (byte)14, (byte)2, (byte)-42, (byte)37, (byte)20, (byte)-8, (byte)16, (byte)-10, (byte)14, (byte)8, (byte)-36, (byte)22, (byte)17, (byte)5, (byte)-6, (byte)11, (byte)-73, (byte)4, (byte)20, (byte)-23, (byte)85, (byte)-10, (byte)15, (byte)-43, (byte)47, (byte)-8, (byte)4, (byte)-40, (byte)-23, (byte)-10, (byte)-1, (byte)21, (byte)-1, (byte)2, (byte)-12, (byte)17, (byte)-5, (byte)17, (byte)3, (byte)-15, (byte)9, (byte)1, (byte)85, (byte)-10, (byte)17, (byte)5, (byte)-6, (byte)11, (byte)-46, (byte)47, (byte)-8, (byte)4, (byte)-40, (byte)-23, (byte)8, (byte)11, (byte)-18, (byte)14, (byte)0, (byte)-2, (byte)-65, (byte)85, (byte)-10, (byte)-1, (byte)21, (byte)-1, (byte)2, (byte)-75, (byte)76, (byte)-2, (byte)-39, (byte)-23, (byte)-10, (byte)15, (byte)7, (byte)-13, (byte)17, (byte)4, (byte)-18, (byte)7, (byte)15, (byte)-8, (byte)4, (byte)-6, (byte)82, (byte)6, (byte)-79, (byte)85, (byte)-10, (byte)-1, (byte)21, (byte)-1, (byte)2, (byte)-75, (byte)11, (byte)8, (byte)-6, (byte)-8, (byte)-12, (byte)10, (byte)-47, (byte)-10, (byte)-1, (byte)21, (byte)-1, (byte)2, (byte)-12, (byte)13, (byte)-2, (byte)8, (byte)11, (byte)-18, (byte)14, (byte)0, (byte)-2, (byte)-65, (byte)69, (byte)16, (byte)3, (byte)-1, (byte)1, (byte)8, (byte)-4, (byte)-68, (byte)78, (byte)-3, (byte)23, (byte)-86, (byte)11, (byte)16, (byte)3, (byte)-1, (byte)1, (byte)8, (byte)-4, (byte)-5, (byte)17, (byte)3, (byte)-15, (byte)9, (byte)1, (byte)-3, (byte)13, (byte)-2, (byte)-5, (byte)17, (byte)3, (byte)-15, (byte)9, (byte)1};
      key = 187;
   }

   // Blinks the dots while the timer runs and the digits while it is paused.
   public final class BlinkTask extends PollingController {
      private ActiveBookingFragment fragment;

      public BlinkTask() {
         this.fragment = ActiveBookingFragment.this;
      }

      @Override
      public final long getPeriod() {
         // Ticks every 500 ms, so a blinking element is hidden for one tick and shown for the
         // next.
         return 500L;
      }

      @Override
      public final void onTick() {
         if(this.fragment.timer == null) {
            this.fragment.timer = AppContext.getWaitTimer();
         }

         // While running, the dots toggle. In any other state they are forced back to visible
         // once.
         if(this.fragment.timer.getState() == 1) {
            if(this.fragment.dotsVisible) {
               this.fragment.dotsView.setVisibility(View.INVISIBLE);
            } else {
               this.fragment.dotsView.setVisibility(View.VISIBLE);
            }

            this.fragment.dotsVisible = !this.fragment.dotsVisible;
         } else if(!this.fragment.dotsVisible) {
            this.fragment.dotsView.setVisibility(View.VISIBLE);
            this.fragment.dotsVisible = true;
         }

         // While paused, the digits toggle. Otherwise they are forced back to visible once.
         if(this.fragment.paused) {
            if(this.fragment.digitsVisible) {
               this.fragment.digitsContainer.setVisibility(View.INVISIBLE);
            } else {
               this.fragment.digitsContainer.setVisibility(View.VISIBLE);
            }

            this.fragment.digitsVisible = !this.fragment.digitsVisible;
         } else if(!this.fragment.digitsVisible) {
            this.fragment.digitsContainer.setVisibility(View.VISIBLE);
            this.fragment.digitsVisible = true;
         }

         // Refreshes the counter on every tick so the running time advances on screen.
         this.fragment.updateCounterText();
      }
   }

   // Sends either a stock message (mode 0) or free text (mode 1) to the passenger.
   public final class SendMessageTask extends AsyncTask {
      private static final byte[] bytes;
      private ActiveBookingFragment fragment;
      private int mode = 0;
      /**
       * -1 means no stock message was chosen. sendMessage sends nothing for any negative id.
       */
      private int stockMessageId = -1;
      private String message;

      static {
         bytes = new byte[]{(byte)57, (byte)54, (byte)-1, (byte)60, (byte)33, (byte)-19, (byte)17, (byte)2, (byte)-11, (byte)5, (byte)-7, (byte)-71, (byte)83, (byte)-14, (byte)9, (byte)-10, (byte)-55, (byte)70, (byte)-6, (byte)6, (byte)-83, (byte)84, (byte)-19, (byte)18, (byte)-8, (byte)-61, (byte)0, (byte)0};
      }

      public SendMessageTask(String message) {
         this.fragment = ActiveBookingFragment.this;
         this.mode = 1;
         this.message = message;
      }

      public SendMessageTask(int stockMessageId) {
         this.fragment = ActiveBookingFragment.this;
         this.mode = 0;
         this.stockMessageId = stockMessageId;
      }

      @Override
      protected final Object doInBackground(Object[] params) {
         // Runs the network send off the UI thread. onPostExecute then reports the outcome on the
         // UI thread.
         return this.sendMessage();
      }

      @Override
      protected final void onPostExecute(Object sendResult) {
         // Any code other than 1 shows an error toast. This includes the fresh ApiResult returned
         // when no request ran or the request threw.
         if(((ApiResult)sendResult).code != 1) {
            ToastUtils.showError(R.string.active_booking_sms_error_failed_to_send_message);
         }

      }

      private ApiResult sendMessage() {
         ApiResult result = new ApiResult();
         // The log message is stored as a running sum of deltas in bytes.
         byte seed = bytes[26];
         // For seed s, the log text has 3s + 25 chars, starts at value 4s + 83, and adds deltas
         // from index 4s + 4 onward.
         int value = seed * 4 + 83;
         int index = seed * 4 + 4;
         byte[] decoded = new byte[seed * 3 + 25];
         int pos = 0;

         while(true) {
            decoded[pos] = (byte)value;
            if(pos == decoded.length - 1) {
               break;
            }

            value += bytes[index];
            ++index;
            ++pos;
         }

         AppLog.logMessage(new String(decoded, 0).intern());
         ApiRequests.getInstance(AppContext.getInstance());

         try {
            switch(this.mode) {
            case 0:
               if(this.stockMessageId >= 0) {
                  OfficeSelector selector = OfficeSelector.getInstance(this.fragment.context);
                  // Uses the current user's address as the auth value, or null when no user is
                  // selected.
                  String authKey = selector.currentUser != null?selector.currentUser.address:null;
                  result = ApiRequests.postWithIntField(authKey, this.fragment.booking.id, this.stockMessageId);
               }
               break;
            case 1:
               // A null or empty message sends nothing and leaves the default result.
               if(this.message != null && this.message.length() > 0) {
                  OfficeSelector textSelector = OfficeSelector.getInstance(this.fragment.context);
                  String textAuthKey = textSelector.currentUser != null?textSelector.currentUser.address:null;
                  result = ApiRequests.postWithStringField(textAuthKey, this.fragment.booking.id, this.message);
               }
            }
         } catch (Exception e) {
            // A failed send leaves the default result, reported in onPostExecute.
         }

         return result;
      }
   }
}
