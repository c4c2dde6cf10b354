package app.driver;

import android.os.Bundle;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

public final class PostPaymentFailedFragment extends BookingCompletedByCabOfficeFragment {
    private static final byte[] ENCODED_ACTION = {
            51, -126, 0, 106, -10, 3, 7, 5, -2, 10
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.booking_active_post_payment_failed_fragment;
    }

    public static PostPaymentFailedFragment newInstance(BookingData booking) {
        PostPaymentFailedFragment fragment = new PostPaymentFailedFragment();
        Bundle params = new Bundle();
        // The same table byte is passed as all three keys. Readers of these arguments must derive
        // the identical key to find the booking.
        byte key = ENCODED_ACTION[2];
        String actionType = decodeText(key, key, key).intern();
        params.putParcelable(actionType, booking);
        fragment.setArguments(params);
        return fragment;
    }

    // Decodes an obfuscated string from ENCODED_ACTION.
    private static String decodeText(int header, int keyA, int keyB) {
        // The output length is 7 - 2 * keyA. After the decrement below, offsetB holds the last
        // index, which ends the loop.
        int offsetB = 7 - keyA * 2;
        byte[] resource = ENCODED_ACTION;
        int offsetA = 3 - header * 3;
        int temp = keyB * 2 + 98;
        int index = -1;
        byte[] textBytes = new byte[offsetB];
        offsetB--;
        while (true) {
            index++;
            offsetA++;
            textBytes[index] = (byte) temp;
            if (index == offsetB) {
                break;
            }
            // Each next byte is the previous one minus the next table entry plus 3.
            temp = (temp - resource[offsetA]) + 3;
        }
        String result = new String(textBytes, 0);
        return result;
    }
}
