/*
 * Rating screen for a finished booking. A label under the star bar follows the whole-star count,
 * and the OK button requests phase 100 for the booking passed in the arguments.
 */
package app.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

public final class BookingRateFragment extends BaseFragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
   /**
    * Delta table read by decode for the bundle key and the default label.
    */
   private static final byte[] encodedStrings = new byte[]{61, 91, -36, -119, -10, 3, 7, 5, -2, 10, 3, 3};
   private BookingData booking;

   public static BookingRateFragment newInstance(BookingData data) {
      BookingRateFragment fragment = new BookingRateFragment();
      Bundle args = new Bundle();
      // onCreate calls decode with the same arguments to read the booking back.
      args.putParcelable(decode(0, 1, 1).intern(), data);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.booking = (BookingData)this.getArguments().getParcelable(decode(0, 1, 1).intern());
   }

   @Override
   protected final int getLayoutId() {
      return R.layout.booking_active_rate_fragment;
   }

   @Override
   protected final void setupViews(View view) {
      int[] clickableIds = new int[]{R.id.button_ok};

      // The bound is the literal 1, matching clickableIds; it must grow with the array.
      for(int i = 0; i < 1; ++i) {
         view.findViewById(clickableIds[i]).setOnClickListener(this);
      }

      RatingBar ratingBar = (RatingBar)view.findViewById(R.id.ratingbar);
      ratingBar.setOnRatingBarChangeListener(this);
      // Fills the label once for the bar's starting rating, since the listener only fires on
      // changes.
      this.showRatingText(view, ratingBar.getRating());
   }

   @Override
   public final void onClick(View view) {
      switch(view.getId()) {
      case R.id.button_ok:
         // Only requests the phase change; nothing here records the chosen rating.
         BookingManager.getInstance(AppContext.getInstance()).changePhase(this.booking, 100, (Number)null);
         break;
      default:
         break;
      }
   }

   private void showRatingText(View view, float rating) {
      String text = decode(1, 0, 0).intern();
      // The cast truncates, so 3.5 stars shows the three-star text, and any value outside 1 to 5
      // keeps the default text.
      switch((int)rating) {
      case 1:
         text = this.getString(R.string.active_booking_rate_rating_1);
         break;
      case 2:
         text = this.getString(R.string.active_booking_rate_rating_2);
         break;
      case 3:
         text = this.getString(R.string.active_booking_rate_rating_3);
         break;
      case 4:
         text = this.getString(R.string.active_booking_rate_rating_4);
         break;
      case 5:
         text = this.getString(R.string.active_booking_rate_rating_5);
      }

      ((TextView)view.findViewById(R.id.rating)).setText(text);
   }

   @Override
   public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
      // getView returns the fragment's root view, which holds both the rating bar and the label.
      this.showRatingText(this.getView(), rating);
   }

   // Rebuilds a string from the running deltas stored in the byte table
   private static String decode(int start, int length, int base) {
      // decode(0, 1, 1) starts reading at table[4] and builds 1 * 4 + 3 = 7 characters; decode(1,
      // 0, 0) starts at table[10] and builds 3.
      int position = start * 6 + 4;
      int value = base * 35 + 63;
      // Starts at -1 because index is incremented before each write.
      int index = -1;
      int size = length * 4 + 3;
      byte[] table = encodedStrings;
      byte[] result = new byte[size];
      int last = size - 1;

      while(true) {
         ++index;
         result[index] = (byte)value;
         if(index == last) {
            return new String(result, 0);
         }

         int delta = table[position];
         ++position;
         // Each next character is the previous value minus the table byte plus 3.
         value += -delta + 3;
      }
   }
}
