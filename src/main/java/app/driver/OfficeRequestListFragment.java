package app.driver;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

/**
 * Cursor-backed list of office requests. When the adapter has no rows, the empty container is
 * shown instead of the list.
 */
public abstract class OfficeRequestListFragment extends BaseFragment {

    private static final byte[] ENCODED = {69, -14, -123, 12, 22, 1, 5, 0, 7, -78, 77, 15, -11, 12, -73, 71, 16, 10, -3, 10,
            -54, -22};

    /**
     * Holds the current cursor. It is closed when onResume replaces it, or in onDestroy.
     */
    private CursorHolder cursorHolder;

    private OfficeRequestAdapter adapter;
    private OfficeItemClickListener itemClickListener = new OfficeItemClickListener(this);

    @Override
    protected final int getLayoutId() {
        return com.mowasalat.android.driver.R.layout.office_request_list_fragment;
    }

    @Override
    protected final void setupViews(View v) {

        // Setup cursor to load data
        this.cursorHolder = this.loadCursor();
        // Here the cursor holder from loadCursor is used without a null check.
        this.adapter = new OfficeRequestAdapter(this.getActivity(), this.cursorHolder.getCursor());

        // Define and configure list/adapter
        ListView list = (ListView) v.findViewById(com.mowasalat.android.driver.R.id.list);
        list.setAdapter(this.adapter);
        list.setOnItemClickListener(this.itemClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refresh cursor content
        CursorHolder tmp = this.loadCursor();
        if (tmp != null && tmp.getCursor() != null) {
            Cursor c = tmp.getCursor();
            String className = this.getClass().getName();
            byte shift = ENCODED[7];
            // The log text is built by decode, with the row count appended.
            AppLog.logDebug(className + decode(shift, shift, -ENCODED[5]).intern() + c.getCount());
            this.adapter.swapCursor(c);
            this.adapter.notifyDataSetChanged();
            if (this.cursorHolder != null)
                this.cursorHolder.close();
            this.cursorHolder = tmp;
        }

        // Determine view to show depending on whether we have entries or not
        if (this.adapter.getCount() > 0) {
            CrashReporter.setViewVisibility(this.getView(), com.mowasalat.android.driver.R.id.list, View.VISIBLE);
            CrashReporter.setViewVisibility(this.getView(), com.mowasalat.android.driver.R.id.list_empty_container, View.GONE);
        } else {
            CrashReporter.setViewVisibility(this.getView(), com.mowasalat.android.driver.R.id.list, View.GONE);
            CrashReporter.setViewVisibility(this.getView(), com.mowasalat.android.driver.R.id.list_empty_container, View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        if (this.cursorHolder != null)
            this.cursorHolder.close();
        super.onDestroy();
    }

    /**
     * Builds a string of lengthSeed * 2 + 19 bytes. The first byte is startSeed * 4 + 99, and byte
     * n is byte n-1 + ENCODED[tableStart + 4 + n] - 4. Every index used must stay inside ENCODED.
     */
    private static String decode(int lengthSeed, int startSeed, int tableStart) {
        int tableIndex = tableStart + 4;
        byte[] table = ENCODED;
        int index = 0;
        int length = lengthSeed * 2 + 19;
        int current = startSeed * 4 + 99;
        byte[] out = new byte[length];
        int last = length - 1;
        while (true) {
            out[index] = (byte) current;
            int written = index;
            tableIndex++;
            index++;
            if (written == last) {
                return new String(out, 0);
            }
            current = table[tableIndex] + current - 4;
        }
    }

    /**
     * Child Classes should load the data upon demand an return the generated <code>CursorHolder</code>
     *
     * @return <code>CursorHolder</code> that contains data
     */
    protected abstract CursorHolder loadCursor();

    public final class OfficeRequestAdapter extends CursorAdapter {

        /**
         * This is a separate table from the outer ENCODED. bindView reads only indexes 4 to 6.
         */
        private static final byte[] ENCODED = {82, 14, 126, 90, 13, -12, 8};

        private OfficeRequestListFragment owner;

        public OfficeRequestAdapter(FragmentActivity context, Cursor c) {
            super(context, c, 0);
            this.owner = OfficeRequestListFragment.this;
        }

        @Override
        public final void bindView(View v, Context context, Cursor cursor) {
            TextView label = (TextView) v.findViewById(com.mowasalat.android.driver.R.id.name);
            byte[] table = ENCODED;
            int tableIndex = 4;
            int index = 0;
            int current = 110;
            byte[] out = new byte[4];
            while (true) {
                out[index++] = (byte) current;
                if (index == 4) {
                    label.setText(cursor.getString(cursor.getColumnIndex(new String(out, 0).intern())));
                    return;
                }
                current -= table[tableIndex];
                tableIndex++;
            }
        }

        @Override
        public final View newView(Context context, Cursor cursor, ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null parent, so the root layout params from the XML are not applied.
            final View view = inflater.inflate(com.mowasalat.android.driver.R.layout.office_search_list_entry, null);
            // Initialize font preferences
            ViewGroup vg = (ViewGroup) view;
            // Fonts are applied once, when the row is created. bindView only sets text.
            CrashReporter.applyFonts(this.mContext, vg);
            return view;
        }
    }
}
