package app.driver;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

public final class PostPaymentProcessingFragment extends BaseFragment implements View.OnClickListener {
    private static final byte[] ENCODED_KEY = {
            54, -103, 68, 44, 10, -3, -7, -5, 2, -10
    };
    private BookingData booking;
    private LifecycleCallback listener;

    @Override
    protected final int getLayoutId() {
        return R.layout.booking_processing_post_payment_fragment;
    }

    public static PostPaymentProcessingFragment newInstance(BookingData booking) {
        PostPaymentProcessingFragment fragment = new PostPaymentProcessingFragment();
        Bundle params = new Bundle();
        int key = -1;
        // newInstance and onCreate must derive the key with the same argument, or the booking is
        // not found.
        String bookingKey = decodeText(key).intern();
        params.putParcelable(bookingKey, booking);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        int key = -1;
        String bookingArg = decodeText(key).intern();
        BookingData booking = (BookingData) args.getParcelable(bookingArg);
        this.booking = booking;
    }

    @Override
    protected final void setupViews(View root) {
        int[] okSource = new int[1];
        okSource[0] = R.id.button_ok;
        int k = 0;
        // Runs once for the single OK button. Adding ids to okSource wires further buttons.
        while (k <= 0) {
            int okId = okSource[k];
            View btn = root.findViewById(okId);
            btn.setOnClickListener(this);
            k++;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement LifecycleCallback; otherwise attaching throws
        // ClassCastException.
        listener = (LifecycleCallback) activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_ok:
                // OK forwards to the host's onStart callback.
                listener.hideBookingPanel();
                break;
        }
    }

    // Decodes an obfuscated string from ENCODED_KEY.
    private static String decodeText(int b) {
        int a = b + 4;
        int i = -1;
        int temp = 98;
        byte[] source = ENCODED_KEY;
        // The output is always 7 bytes. With b = -1, table entries 4 through 9 are read, so a
        // larger b runs past the table.
        byte[] result = new byte[7];
        while (true) {
            i++;
            result[i] = (byte) temp;
            a++;
            if (i == 6) break;
            temp = temp + source[a] + 3;
        }
        String encodedText = new String(result, 0);
        return encodedText;
    }
}
