package app.driver;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;
import com.dorsavia.android.driver.model.BookingData;

import java.util.ArrayList;
import java.util.List;

public final class IncomingBookingList extends BookingListFragment {
    private static final byte[] ENCODED_LABEL = {
            2, 48, 85, -78, 15, 37, 3, -51, 51, 36, 2
    };

    @Override
    protected final CursorHolder getCursorSource() {
        ArrayList<Integer> states = new ArrayList<Integer>();
        int[] incoming_states = BookingState.INCOMING_STATES;
        int index = 0;
        while (index < incoming_states.length) {
            Integer num = Integer.valueOf(incoming_states[index]);
            states.add(num);
            index++;
        }
        states.add(Integer.valueOf(15));
        // The INCOMING_STATES entries plus state 15 are queried together.
        int[] hidden_subs = CrashReporter.toIntArray(states);
        String hiddenCache = decodeLabel().intern();
        OfficeSelector selector = OfficeSelector.getInstance(context);
        return BookingData.forStates(selector.currentUser != null ? selector.currentUser.id : -1L, hidden_subs, hiddenCache);
    }

    @Override
    protected final int getEmptyMessageResId() {
        return com.mowasalat.android.driver.R.string.active_booking_list_no_data_incoming;
    }


    // Decodes an obfuscated string from ENCODED_LABEL.
    private static String decodeLabel() {
        int byteSum = 100;
        int c = 3;
        int i = -1;
        byte[] resource = ENCODED_LABEL;
        // The output is always 8 bytes. Table reads start at index 4 and end at index 10, the last
        // entry.
        byte[] textBytes = new byte[8];
        while (true) {
            i++;
            c++;
            textBytes[i] = (byte) byteSum;
            if (i == 7) break;
            // Each next byte is the previous one plus the next table entry minus 18.
            byteSum = (byteSum + resource[c]) - 18;
        }
        String text = new String(textBytes, 0);
        return text;
    }
}
