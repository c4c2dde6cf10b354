/*
 * Fragment showing a swipeable tour whose pages are linked to a page indicator; its OK button
 * reports completion to the host activity. onAttach stores the activity as a TourListener, and if
 * the cast fails, decodeString builds the message for the rethrown exception from a byte table.
 */
package app.driver;

import android.app.Activity;
import android.view.View;

import com.mowasalat.android.driver.R;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

public class TourFragment extends BaseFragment implements View.OnClickListener {
    private static final byte[] emptyBytes = {};
    private TourListener listener;

    @Override
    protected final int getLayoutId() {
        return R.layout.tour_fragment;
    }

    @Override
    protected final void setupViews(View parent) {
        ((SwipeView) parent.findViewById(R.id.swipe_view)).setPageControl((PageControl) parent.findViewById(R.id.page_control));
        int[] ids = {R.id.button_ok};
        // Runs exactly once, wiring the single OK button to this fragment's onClick.
        for (int i = 0; i <= 0; i++) {
            parent.findViewById(ids[0]).setOnClickListener(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails when the host activity does not implement TourListener; the exception is
            // replaced with one carrying a built message.
            this.listener = (TourListener) activity;
        } catch (ClassCastException e) {
            int key = emptyBytes[39] - 1;
            throw new ClassCastException(decodeString(key, key, key).intern());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button_ok) {
            this.listener.onTourComplete();
        }
    }

    /**
     * Produces 50 - 3*lengthKey bytes. The first byte is 72 + 3*startKey, and each following byte
     * is the previous value minus 2 and minus the table entry, starting at index 4 + 2*offsetKey
     * and moving up one per byte. new String(data, 0) turns each byte into a char with a zero high
     * byte.
     */
    private static String decodeString(int lengthKey, int offsetKey, int startKey) {

        startKey = startKey * 3;
        int s = 72 + startKey;
        offsetKey = offsetKey * 2;
        offsetKey = 4 + offsetKey;
        byte[] bList = emptyBytes;
        lengthKey = 50 - lengthKey * 3;
        int i = -1;
        byte[] data = new byte[lengthKey];
        int length = data.length - 1;

        while (true) {
            i = i + 1;
            data[i] = (byte) s;
            if (i == length) {
                return new String(data, 0);
            }
            s--;
            s = s - bList[offsetKey];
            offsetKey = offsetKey + 1;
            s--;
        }
    }
}
