/*
 * Shows the vehicles returned for the current user in a ListView, or an empty view when there are
 * none. refreshList queries on setup and on every resume, swaps the new cursor into the adapter
 * and closes the holder it replaces; onDestroy closes the last one. The inner adapter fills each
 * row from an ExtraItemParcel. On a row click it hands the stored row id to the target fragment.
 */
package app.driver;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

/**
 * Displays a list of vehicle registrations.
 */
public final class VehicleListFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
    private static final byte[] encodedBytes = {
            23, -34, -41, -83, -22, -1, -5, 0, -7, 78, -77, -15, 11, -12, 73, -71, -16, -10,
            3, -10, 54, 22
    };
    private VehicleAdapter adapter;
    /**
     * Holder of the cursor the adapter currently shows; the fragment closes it when it is replaced
     * or the fragment is destroyed.
     */
    private CursorHolder cursor;
    private View emptyContainer;
    private ListView listView;

    @Override
    protected final int getLayoutId() {
        return com.mowasalat.android.driver.R.layout.vehicle_list_fragment;
    }

    @Override
    protected final void setupViews(View view) {
        emptyContainer = view.findViewById(com.mowasalat.android.driver.R.id.list_empty_container);
        adapter = new VehicleAdapter(getActivity());
        listView = (ListView) view.findViewById(com.mowasalat.android.driver.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshList();
    }

    @Override
    public final void onDestroy() {
        if (cursor != null) {
            cursor.close();
        }
        super.onDestroy();
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshList();
    }

    private void refreshList() {
        OfficeSelector selector = OfficeSelector.getInstance(context);
        // Without a current user the query runs with id -1.
        CursorHolder result = ExtraItemParcel.queryById(selector.currentUser != null ? selector.currentUser.id : -1L);
        if (result != null && result.getCursor() != null) {
            Cursor newCursor = result.getCursor();
            String name = getClass().getName();
            // encodedBytes[7] is 0, so decodeString(0, 0, 0) builds a 19-byte text read from index
            // 4.
            byte b = encodedBytes[7];

            AppLog.logDebug(name + decodeString(b, b, b).intern() + newCursor.getCount());
            // The new cursor is swapped in before the old holder is closed, and swapCursor does
            // not close the cursor it replaces. So the adapter never holds a closed one.
            adapter.swapCursor(newCursor);
            adapter.notifyDataSetChanged();
            if (cursor != null) {
                cursor.close();
            }
            cursor = result;
        }
        // A null result leaves the adapter's previous cursor in place, so the count here still
        // reflects it.
        if (adapter.getCount() > 0) {
            // Exactly one of the list and the empty view is shown.
            listView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            return;
        }
        listView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    // Decodes an obfuscated string from encodedBytes.
    private static String decodeString(int valueToAdd, int sign, int size) {
        // Length is 19 - 2 * valueToAdd and reading starts at 4 - 2 * sign. Each next byte is the
        // previous one minus source[index] minus 4.
        int position = 0;
        int length = 19 - valueToAdd * 2;
        byte[] source = encodedBytes;
        int index = 4 - sign * 2;
        int value = 99 - size * 4;
        byte[] decoded = new byte[length];
        while (true) {
            decoded[position++] = (byte) value;
            if (position == length) {
                return new String(decoded, 0);
            }
            value = value - source[index] - 4;
            index++;
        }
    }

    /**
     * Cursor adapter for the vehicle rows; it reads its own encodedBytes for fixed texts and
     * reaches the fragment through owner.
     */
    public final class VehicleAdapter extends CursorAdapter implements View.OnClickListener
    {
        private static final byte[] encodedBytes = {
                16, 62, -55, -4, 0, 0, -31, 15, -15, 31, 0, 0, 0, 0, 8, 15, -15
        };
        /**
         * Static and mutable; the kind texts in bindView take their arguments from it.
         */
        private static int decodeOffset = 5;
        private VehicleListFragment owner;

        public VehicleAdapter(FragmentActivity context) {
            // Starts with no cursor and flags 0, so rows appear only once refreshList swaps one
            // in.
            super(context, null, 0);
            owner = VehicleListFragment.this;
        }

        @Override
        public final void bindView(View view, Context context, Cursor cursor) {
            ExtraItemParcel vehicle = new ExtraItemParcel(cursor);
            String plate = vehicle.name.trim();
            int length = plate.length();
            // A blank name falls back to a decoded text. encodedBytes[14] is 8, so count is 2 and
            // the call is decodeString(8, 2, 18), three bytes long.
            if (length == 0) {
                int seed = encodedBytes[14];
                int count = (seed >>> 2);
                plate = decodeString(seed, count, (count | 16));
            }
            ((TextView) view.findViewById(com.mowasalat.android.driver.R.id.registration_plate)).setText(plate);
            RegionInfo model = RegionInfo.find(vehicle.description);
            if (model != null) {
                String kindText = String.valueOf(vehicle.kind);
                String decodeString = decodeString(decodeOffset + 5, encodedBytes[4], encodedBytes[7]);
                // When the kind matches the decoded text, no kind part is shown. Otherwise the
                // kind is wrapped between two decoded pieces and placed between the model
                // description and name.
                if (decodeString.equals(kindText)) {
                    decodeString = "";
                } else {
                    decodeString =
                            new StringBuilder(decodeString(decodeOffset + 5, (decodeOffset - 4), encodedBytes[9])).append(kindText).append(decodeString(encodedBytes[14], encodedBytes[4], encodedBytes[4] | 0x16)).toString();
                }
                ((TextView) view.findViewById(com.mowasalat.android.driver.R.id.model)).setText(
                        new StringBuilder(String.valueOf(model.description)).append(decodeString).append(decodeString(11, 2, encodedBytes[9])).append(model.name).toString()
                );
            } else {
                ((TextView) view.findViewById(com.mowasalat.android.driver.R.id.model)).setText(decodeString(encodedBytes[4], encodedBytes[14], encodedBytes[4]));
            }
            view.findViewById(com.mowasalat.android.driver.R.id.color).setBackgroundResource(vehicle.endpoint.color.resId);
            // 0 and 8 are View.VISIBLE and View.GONE, so the active marker shows only for dirty
            // rows.
            CrashReporter.setViewVisibility(view, com.mowasalat.android.driver.R.id.active, vehicle.dirty.booleanValue() ? 0 : 8);
            // onClick reads back the row id stored here.
            view.setTag(com.mowasalat.android.driver.R.id.tag_key_id, vehicle.rowId);
        }

        @Override
        public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            // Each new row view is inflated without a parent, gets fonts applied and uses the
            // adapter as its click listener.
            View view = LayoutInflater.from(context).inflate(com.mowasalat.android.driver.R.layout.vehicle_list_entry, null);
            CrashReporter.applyFonts(mContext, (ViewGroup) view);
            view.setOnClickListener(this);
            return view;
        }

        @Override
        public final void onClick(View view) {
            Long id = (Long) view.getTag(com.mowasalat.android.driver.R.id.tag_key_id);
            // The id is forwarded only when the record is still found, and the target fragment
            // must implement EventCallbacks.
            if (ExtraItemParcel.findById(id) != null) {
                ((EventCallbacks) owner.getTargetFragment()).onValueLong(id);
            }
        }

        // Decodes an obfuscated string from encodedBytes.
        private static String decodeString(int valueFrom, int sign, int size) {
            // Length is sign + 1, reading starts at valueFrom + 4 and the first byte is 63 - size.
            // Each next byte adds source[index], and the result is interned.
            int position = 0;
            int value = 63 - size;
            int length = sign + 1;
            int index = valueFrom + 4;
            byte[] source = encodedBytes;
            byte[] decoded = new byte[length];
            while (true) {
                decoded[position++] = (byte) value;
                if (position == length) {
                    return new String(decoded, 0).intern();
                }
                value += source[index];
                index++;
            }
        }
    }
}
