/*
 * Drives the booking-offer countdown: each timer tick writes the remaining seconds into the offer
 * activity's label, and when the timer finishes, the current booking status decides whether the
 * offer is accepted or declined. The strings passed to those calls are rebuilt at run time from
 * encodedBytes by decodeText.
 */
package app.driver;

import com.mowasalat.android.driver.R;

import java.util.Locale;

public final class CountdownPresenter implements CircularTimerView.CircularTimerListener {
    private static final byte[] encodedBytes = { 1, -59,
            -73, -51, -11, 4, -8, 10, 6, -1, -71, 52, 2, 0, 2, 11,
            4, -11, 4, -8, 10, 6, -1, -71, 55, 1, -2, 9, -3, 5,
            -9, -2, -14, 13, -69, 55, 1, -2, 9, -3, 5, -9, 25, -3,
            3, 1, 8, -9, -78, 66, 13, 0, -4, -2, 5, -7, -71, 77,
            2, -11, 1, -43, -26 };
    private BookingOfferActivity offerActivity;

    CountdownPresenter(BookingOfferActivity activity)
    {
        offerActivity = activity;
    }

    @Override
    public final void onProgress(int seconds){
        String string = offerActivity.getString(R.string.seconds_to_fmt);
        offerActivity.secondsLeft.setText(String.format(Locale.getDefault(), string, seconds));
    }

    @Override
    public final void onFinished(){
        // Status 0 accepts, status 10 declines, and any other status is logged with its value and
        // then declined.
        switch (offerActivity.booking.status) {
            case 0:
                offerActivity.acceptOffer(decodeText(38, encodedBytes[0], encodedBytes[12]).intern(), 0);
                return;
            case 10:
                offerActivity.declineOffer(decodeText(encodedBytes[42], encodedBytes[0], encodedBytes[44]).intern(), 0);
                return;
            default:
                byte b = encodedBytes[13];
                AppLog.logInfo(decodeText(b, b | 32, encodedBytes[7]).intern() + offerActivity.booking.status);
                offerActivity.declineOffer(decodeText(encodedBytes[15], b, b).intern(), 0);
        }
    }

    // Decodes one of the strings stored in encodedBytes.
    private static String decodeText(int start, int key, int length) {
        // Each output byte after the first adds the next signed delta from encodedBytes, starting
        // at index 42 - start; for example, start 38 reads from index 4 onward, and length n
        // yields n + 12 characters.
        int index = 42 - start;
        int pos = 0;
        byte[] bytes = encodedBytes;
        int count = length + 12;
        int value = 117 - key;
        byte[] chars = new byte[count];
        while (true) {
            chars[pos++] = (byte) value;
            if (pos == count) {
                // The high-byte argument 0 makes every char equal to its byte masked to the range
                // 0 to 255.
                return new String(chars, 0);
            }
            value += bytes[index];
            index++;
        }
    }
}
