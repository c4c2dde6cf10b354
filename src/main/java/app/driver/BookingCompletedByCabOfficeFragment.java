/*
 * Shows a booking that a cab office completed. It reads the BookingData passed in its arguments,
 * fills in the office name from the booking's JSON and blinks a marker. On OK it moves the booking
 * on and asks the host to hide the booking panel. Android calls onAttach before onCreate, so the
 * listener and then the booking are set before setupViews reads them.
 */
package app.driver;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

import org.json.JSONObject;

public abstract class BookingCompletedByCabOfficeFragment extends BaseFragment implements View.OnClickListener {
    private static final byte[] encodedBytes = {82, -19, -1, 108, -10, 3, 7, 5, -2, 10};
    private BookingData booking;
    private LifecycleCallback listener;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // encodedBytes[2] is -1, so length is 0. That gives a seven-byte key and a start index of
        // 4.
        int length = (encodedBytes[2] + 1);
        int maxLen = (length * 4) + 7;
        // Decode the argument key from encodedBytes.
        int index = 4 - (length * 3);
        int value = (length * 3) + 98;
        int position = 0;
        byte[] decoded = new byte[maxLen];
        while (true) {
            decoded[position++] = (byte) value;
            if (position == maxLen) {
                break;
            }
            byte b = encodedBytes[index];
            index++;
            value = value - b + 3;
        }
        String key = new String(decoded, 0);
        // setupViews reads booking without a null check, so the arguments must carry a BookingData
        // under this key.
        booking = (BookingData) arguments.getParcelable(key.intern());
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host activity must implement LifecycleCallback; any other activity makes this cast
        // throw.
        listener = (LifecycleCallback) activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.button_ok:
                // The booking goes to phase 81 through the shared BookingManager before the panel
                // is hidden, and no extra data is passed.
                BookingManager.getInstance(AppContext.getInstance()).changePhase(booking, 81, null);
                listener.hideBookingPanel();
                return;

            default:
                return;
        }
    }

    @Override
    protected final void setupViews(View view)
    {
        int[] ids = {
                R.id.button_ok
        };
        for(int j = 0; j <= 0; j++)
        {
            view.findViewById(ids[0]).setOnClickListener(this);
        }

        TextView officeName = (TextView)view.findViewById(R.id.cab_office_name);
        JSONObject json = booking.getJson();
        // A booking without JSON leaves the name blank; optString gives an empty string when the
        // field is absent.
        officeName.setText(json != null ? json.optString(BookingData.decodeString(905, 61, BookingData.encodedBytes[51])) : null);
        View marker = view.findViewById(R.id.cancelled_by_cab_office_marker);
        marker.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.blink));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.booking_active_completed_by_cab_office_fragment;
    }
}
