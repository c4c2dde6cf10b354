package app.driver;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

import java.util.ArrayList;

/**
 * Base screen listing cancel reasons. Picking a row finishes the host activity with RESULT_OK and
 * the chosen reason; the abort button finishes it with RESULT_CANCELED. Subclasses only fill
 * reasons.
 */
public abstract class BookingReasonSelectFragment extends BaseFragment implements View.OnClickListener {

    public ArrayList<ReasonItem> reasons = new ArrayList<>();
    private ReasonAdapter adapter;

    public String getHeaderTitle() {
        return getString(R.string.active_booking_cancel_header_title);
    }

    public String getAbortButtonText() {
        return getString(R.string.active_booking_cancel_button_abort);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.booking_reason_select_fragment;
    }

    @Override
    public final void setupViews(View v) {

        // loadReasons must fill reasons before the adapter below wraps that same list, or the
        // screen shows no rows.
        loadReasons();

        // set header title
        ((TextView) v.findViewById(R.id.title)).setText(getHeaderTitle());

        // set button abort title
        ((TextView) v.findViewById(R.id.button_cancel)).setText(getAbortButtonText());
        ListView list = (ListView) v.findViewById(R.id.list);

        adapter = new ReasonAdapter(this.activity, reasons);
        list.setAdapter(adapter);

        int[] ids = new int[]{R.id.button_cancel};
        for (int id : ids)
            v.findViewById(id).setOnClickListener(this);

        // The list container is only made visible once the adapter is attached.
        v.findViewById(R.id.list_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                // Cancelling returns no data Intent, so callers must not expect one on
                // RESULT_CANCELED.
                this.activity.setResult(Activity.RESULT_CANCELED);
                this.activity.finish();
                break;
        }
    }

    public abstract void loadReasons();

    /**
     * Each row is its own click target. The row position is kept in a view tag, so a recycled view
     * reports the row it currently shows.
     */
    public final class ReasonAdapter extends ArrayAdapter<ReasonItem> implements View.OnClickListener {

        private static final byte[] ENCODED = {57, 21, -66, 121, 14, 5, -17, 5, 2, 16, -13, 9, -13, 1, 19, -5, 3, 12, -23,
                11, -5, 2, 22, -9, -4, 9, -5, 12, -18, 16, -12, 14, 5, -17, 5, 2, 16, -9, 6};
        private static int keyShift = 1;

        private BookingReasonSelectFragment owner;
        private ArrayList<ReasonItem> reasons;
        private BaseActivity activity;
        private AppContext app;

        public ReasonAdapter(Activity activity, ArrayList<ReasonItem> reasons) {
            super(activity, 0, reasons);
            this.owner = BookingReasonSelectFragment.this;
            this.reasons = reasons;
            this.activity = (BaseActivity) activity;
            this.app = (AppContext) activity.getApplication();
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ReasonItem reason = this.reasons.get(position);
            if (convertView == null) {
                LayoutInflater inflater;
                inflater = (LayoutInflater) this.getContext()
                        .getSystemService(decode(keyShift - 1, ENCODED[17], keyShift - 1).intern());
                // Inflated with a null parent, so the root layout params from the XML are not
                // applied.
                convertView = inflater.inflate(R.layout.booking_reason_select_list_entry, null);
                // Initialize font preferences
                ViewGroup vg = (ViewGroup) convertView;
                CrashReporter.applyFonts(app, vg);
            }

            ((TextView) convertView.findViewById(R.id.label)).setText(reason.label);

            // The tag is rewritten on every bind because a reused convertView may have held
            // another position.
            convertView.setTag(R.id.tag_key_position, position);
            convertView.setOnClickListener(this);

            return convertView;
        }

        @Override
        public final void onClick(View v) {
            int position = (Integer) v.getTag(R.id.tag_key_position);
            ReasonItem reason = this.reasons.get(position);
            Intent intent = new Intent();
            // The result carries reason.id and reason.label under keys built by decode. Whoever
            // reads the result must use the same keys.
            intent.putExtra(decode(ENCODED[38], 26, keyShift).intern(), reason.id);
            int shift = keyShift;
            intent.putExtra(decode(shift, -shift, keyShift).intern(), reason.label);
            owner.activity.setResult(Activity.RESULT_OK, intent);
            owner.activity.finish();
        }

        /**
         * Builds a string of 15 - lengthOffset bytes. The first byte is seed * 6 + 108, and byte n
         * is byte n-1 - ENCODED[start + 4 + n] + 1. start + 4 + length - 1 must stay inside
         * ENCODED. Bytes become chars through the String(byte[], hibyte) constructor with hibyte
         * 0.
         */
        private static String decode(int lengthOffset, int start, int seed) {
            int length = 15 - lengthOffset;
            byte[] table = ENCODED;
            int current = seed * 6 + 108;
            int index = -1;
            int tableIndex = start + 4;
            byte[] out = new byte[length];
            int last = length - 1;
            while (true) {
                index++;
                out[index] = (byte) current;
                if (index == last) {
                    return new String(out, 0);
                }
                tableIndex++;
                current = current - table[tableIndex] + 1;
            }
        }
    }

    public final class ReasonItem {

        private BookingReasonSelectFragment owner = BookingReasonSelectFragment.this;

        int id = -1;
        String label = null;

        public ReasonItem(int id, String label) {
            this.id = id;
            this.label = label;
        }
    }
}
