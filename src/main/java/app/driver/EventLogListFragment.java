/*
 * Lists the current user's event-log entries from a cursor query and opens the details screen for
 * the entry tapped. The cursor is reloaded on resume and by the refresh button. The adapter shows
 * the newest cursor, and the fragment keeps the owning CursorHolder so it can close the previous
 * one on replacement and on destroy. Either a list or an empty-state container is shown, depending
 * on the row count. Intent keys and time-format pieces are rebuilt from a byte table.
 */
package app.driver;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

public final class EventLogListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Table read by decodeString for intent keys, the log text and timestamp pieces.
     */
    private static final byte[] encodedBytes = {2, 40, -14, -88, -70, -11, -13, 65, -22, 12, -14, -11, -5, -5, -5, 71, -37, -5, 27, -60, -5, 63, -45, -5, 9, -56, -5, 46, -62, -5, -13, -3, -18, 66, -82, 79, -75, -8, -10, 5, 63, -81, -8, 3, 66, -74, -14, -11, -3, -12, 83, -10, 4, 6, -23, -2, -6, -1, -8, 77, -78, -16, 10, -13, 72, -72, -17, -11, 2, -11, 53, 21};
    /**
     * Masked with constants to produce decodeString arguments.
     */
    private static int decodeSeed = 195;
    private EventLogListFragment.EventLogAdapter adapter;
    /**
     * Holder owning the cursor currently bound to the adapter; it must be closed only after the
     * adapter has switched away from it.
     */
    private CursorHolder activeCursor;

    @Override
    protected final int getLayoutId() {
        return com.mowasalat.android.driver.R.layout.event_log_list_fragment;
    }

    @Override
    protected final void setupViews(View rootView) {
        // All three buttons route to onClick, but only refresh has a case there; copy and mail are
        // also hidden below.
        int[] buttonIds = new int[]{com.mowasalat.android.driver.R.id.button_refresh, com.mowasalat.android.driver.R.id.button_copy, com.mowasalat.android.driver.R.id.button_mail};

        for(int button = 0; button < buttonIds.length; ++button) {
            rootView.findViewById(buttonIds[button]).setOnClickListener(this);
        }

        ListView listView = (ListView)rootView.findViewById(com.mowasalat.android.driver.R.id.list);
        this.adapter = new EventLogListFragment.EventLogAdapter(this.getActivity());
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(this);
        ((ImageView)rootView.findViewById(com.mowasalat.android.driver.R.id.button_copy)).setVisibility(View.INVISIBLE);
        ((ImageView)rootView.findViewById(com.mowasalat.android.driver.R.id.button_mail)).setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Requery on every resume so entries logged while the fragment was paused appear.
        this.reloadCursor();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Closes the holder still owned at teardown; the null check covers a fragment that never
        // loaded a cursor.
        if(this.activeCursor != null) {
            this.activeCursor.close();
        }

        super.onDestroy();
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With no signed-in user, -1 is used as the user id for both the lookup and the query.
        OfficeSelector sessionManager = OfficeSelector.getInstance(this.context);
        // EventLogger.save is given the user id and the clicked row id; a null result means
        // nothing opens and an info line is logged.
        EventLogger event = EventLogger.save(sessionManager.currentUser != null? sessionManager.currentUser.id:-1L, id);
        if(event != null) {
            Intent intent = new Intent();
            // Passes the int 2 and the event under decoded keys; DetailViewerActivity is started
            // with request code 7.
            intent.putExtra(decodeString(encodedBytes[43], encodedBytes[43], encodedBytes[50] + 1), 2);
            intent.putExtra(decodeString(encodedBytes[27], encodedBytes[52], encodedBytes[52] | 65), event);
            ActivityNavigator.launchActivityForResult(this.activity, DetailViewerActivity.class, 7, intent);
            this.activity.overridePendingTransition(com.mowasalat.android.driver.R.anim.activity_slide_in_up, com.mowasalat.android.driver.R.anim.fade_out);
        } else {
            AppLog.logInfo(decodeString(-encodedBytes[54], -encodedBytes[54] - 3, decodeSeed & 383));
        }

    }

    /**
     * Swaps in a new cursor only when the query and its cursor are non-null, and closes the old
     * holder after the swap so the adapter never shows a closed cursor. If the query yields
     * nothing, the old cursor stays bound, but the empty-state container is still shown because
     * the local cursor is null.
     */
    private void reloadCursor() {
        OfficeSelector sessionManager = OfficeSelector.getInstance(this.context);
        CursorHolder query = EventLogger.getQuery(sessionManager.currentUser != null? sessionManager.currentUser.id:-1L);
        Cursor cursor = null;
        if(query != null && query.getCursor() != null) {
            cursor = query.getCursor();
            AppLog.logDebug(this.getClass().getName() + decodeString(encodedBytes[57] + 1, -encodedBytes[32], decodeSeed & 383) + cursor.getCount());
            this.adapter.swapCursor(cursor);
            this.adapter.notifyDataSetChanged();
            if(this.activeCursor != null) {
                this.activeCursor.close();
            }

            this.activeCursor = query;
        }

        // A cursor with zero rows counts as empty, just like a missing cursor.
        if(cursor != null && cursor.getCount() > 0) {
            CrashReporter.setViewVisibility(this.getView(), com.mowasalat.android.driver.R.id.list_container, View.VISIBLE);
            CrashReporter.setViewVisibility(this.getView(), com.mowasalat.android.driver.R.id.list_empty_container, View.GONE);
        } else {
            CrashReporter.setViewVisibility(this.getView(), com.mowasalat.android.driver.R.id.list_container, View.GONE);
            CrashReporter.setViewVisibility(this.getView(), com.mowasalat.android.driver.R.id.list_empty_container, View.VISIBLE);
        }

    }

    /**
     * Same scheme as the details screen: a delta under 60000 ms shows whole seconds, and longer
     * deltas use CrashReporter's relative text minus its first char. The adapter calls this for
     * each row.
     */
    protected static String formatTimestamp(Long timestamp) {
        String out = CrashReporter.formatTimestamp(timestamp, decodeString(42, -encodedBytes[32], 89));
        out = out + decodeString(24, -encodedBytes[57], -encodedBytes[57] - 1);
        Long delta = Math.abs(timestamp - System.currentTimeMillis());
        if(delta >= 60000) {
            out = out + CrashReporter.formatRelativeTime(timestamp).substring(1);
        } else {
            out = out + delta / 1000L + decodeString(encodedBytes[43], encodedBytes[43] - 3, encodedBytes[50]);
        }

        out = out + decodeString(50, encodedBytes[52], encodedBytes[52] - 4);
        return out;
    }

    @Override
    public final void onClick(View bv) {
        switch(bv.getId()) {
            // Refresh falls through to an empty default; other ids do nothing.
            case com.mowasalat.android.driver.R.id.button_refresh:
                this.reloadCursor();
            default:
        }
    }

    // Rebuilds a string from the byte table: each next char is derived from the previous one and a table entry.
    private static String decodeString(int startIndex, int stringLen, int charBase) {
        // Start char is charBase+32 and reading begins at position 54-startIndex, reading the
        // entry before advancing; decodeString(42,x,89) starts at entry 12. The result is
        // interned.
        byte[] data = encodedBytes;
        int outLen = stringLen + 1;
        int current = charBase + 32;
        int step = 0;
        int position = 54 - startIndex;
        byte[] result = new byte[outLen];

        while(true) {
            result[step] = (byte)current;
            if(++step == outLen) {
                return (new String(result, 0)).intern();
            }

            int next = current - data[position];
            position++;
            current = next - 5;
        }
    }

    /**
     * Created with no cursor and flags 0, so rows appear only after reloadCursor swaps a cursor
     * in.
     */
    public final class EventLogAdapter extends CursorAdapter {
        private EventLogListFragment fragment;

        public EventLogAdapter(FragmentActivity activity) {
            super(activity, null, 0);
            this.fragment = EventLogListFragment.this;
        }

        @Override
        public final void bindView(View view, Context context, Cursor cursor) {
            // Wraps the row the cursor is positioned on, so the date and category match the bound
            // position.
            EventLogger data = new EventLogger(cursor);
            ((TextView)view.findViewById(com.mowasalat.android.driver.R.id.date)).setText(EventLogListFragment.formatTimestamp(data.createdAt.getTime()));
            ((TextView)view.findViewById(com.mowasalat.android.driver.R.id.event)).setText(data.category);
        }

        @Override
        public final View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated without a parent, then CrashReporter applies the app fonts to the row's
            // views.
            View rowView = LayoutInflater.from(context).inflate(com.mowasalat.android.driver.R.layout.event_log_list_entry, null);
            CrashReporter.applyFonts(this.mContext, (ViewGroup)rowView);
            return rowView;
        }
    }
}
