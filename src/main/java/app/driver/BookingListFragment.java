/*
 * Base fragment that lists bookings from a cursor supplied by a subclass and keeps the list
 * current. Subclasses give the cursor holder and the empty-state message. reloadCursor fetches a
 * fresh holder, swaps its cursor into the adapter, closes the previous holder and switches between
 * the list and the empty label. onResume registers a booking listener and a phase listener on the
 * shared BookingManager, and both call back into the reload; onDestroy removes them. Tapping a row
 * opens BookingActivity for result, and an office update event can reopen the last tapped booking.
 */
package app.driver;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;
import com.dorsavia.android.driver.event.OfficeUpdatedEvent;
import com.dorsavia.android.driver.model.BookingData;

/**
 * Also serves as the item click listener of its own list view, which is attached in setupViews.
 */
public abstract class BookingListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Table read by decode for log lines and intent extra keys.
     */
    private static final byte[] encodedBytes = new byte[]{(byte) 12, (byte) 109, (byte) -16, (byte) -30, (byte) 15, (byte) 2, (byte) -2, (byte) 0, (byte) 7, (byte) -5, (byte) -6, (byte) 12, (byte) -3, (byte) -11, (byte) 14, (byte) 6, (byte) -14, (byte) 16, (byte) 3, (byte) -19, (byte) 6, (byte) 14, (byte) -9, (byte) 3, (byte) 20, (byte) -1, (byte) 3, (byte) -2, (byte) 5, (byte) -80, (byte) 75, (byte) 13, (byte) -13, (byte) 10, (byte) -75, (byte) 69, (byte) 14, (byte) 8, (byte) -5, (byte) 8, (byte) -56, (byte) -24, (byte) 0, (byte) 15, (byte) -69, (byte) 79, (byte) -82, (byte) 72, (byte) 5, (byte) 7, (byte) -8, (byte) -66, (byte) 68, (byte) 15, (byte) 2, (byte) -2, (byte) 0, (byte) 7, (byte) -5, (byte) -68, (byte) 21, (byte) 0, (byte) 4, (byte) 6, (byte) 15, (byte) -15, (byte) 1, (byte) -66, (byte) 80, (byte) -7, (byte) 20, (byte) -85, (byte) 81, (byte) -7, (byte) 2, (byte) 5, (byte) -4, (byte) 4, (byte) -67, (byte) 85, (byte) -12, (byte) 17, (byte) 2, (byte) -9, (byte) 7, (byte) -5, (byte) 14, (byte) -67, (byte) -11, (byte) 0, (byte) 4, (byte) 6, (byte) 15, (byte) -15, (byte) 1, (byte) -66, (byte) 67, (byte) 15, (byte) -76, (byte) 75, (byte) 7, (byte) 10, (byte) -19, (byte) 13, (byte) -1, (byte) -3, (byte) -66, (byte) 37, (byte) 52, (byte) -1, (byte) 3, (byte) -2, (byte) 5, (byte) -40, (byte) 31, (byte) 9, (byte) 6, (byte) -9, (byte) 15};
    private static int mask = 84;
    /**
     * Taken from the application-wide singleton. The row adapter reads its currentBooking to
     * highlight a row.
     */
    protected BookingManager bookingManager = BookingManager.getInstance(AppContext.getInstance());
    /**
     * Stays null until a non-null cursor is first seen, either in setupViews or in reloadCursor.
     */
    private BookingCursorAdapter adapter = null;
    /**
     * The holder whose cursor the adapter shows. It is closed when replaced and in onDestroy.
     */
    private CursorHolder cursorSource;
    private ListView listView;
    /**
     * Booking last opened from the list. It is cleared on a failed lookup and after an office
     * update reopens it.
     */
    private BookingData selectedBooking = null;

    /**
     * Called on setup and on every reload. A null holder or a null cursor leaves the current list
     * as it is.
     */
    protected abstract CursorHolder getCursorSource();

    /**
     * String resource put into the empty label whenever the cursor has no rows.
     */
    protected abstract int getEmptyMessageResId();

    @Override
    protected final int getLayoutId() {
        return com.mowasalat.android.driver.R.layout.booking_list_fragment;
    }

    @Override
    protected final void setupViews(View view) {
        // The first holder is kept so that reloadCursor can close it once it is replaced.
        this.cursorSource = getCursorSource();
        this.listView = (ListView) view.findViewById(com.mowasalat.android.driver.R.id.list);
        if (!(this.cursorSource == null || this.cursorSource.getCursor() == null)) {
            this.adapter = new BookingCursorAdapter(getActivity(), this.cursorSource.getCursor());
            this.listView.setAdapter(this.adapter);
        }
        // The click listener is set even when there is no adapter yet.
        this.listView.setOnItemClickListener(this);
    }

    /**
     * Listeners call this for single-booking saves, updates and creations. It does the same full
     * reload as reloadCursor.
     */
    protected final void refresh() {
        reloadCursor();
    }

    protected final void reloadCursor() {
        // A new holder is requested on each reload rather than requerying the old cursor.
        CursorHolder cursorSource = getCursorSource();
        // With no cursor the old holder and adapter are kept, and only an info line is logged.
        if (cursorSource == null || cursorSource.getCursor() == null) {
            AppLog.logInfo(decode(encodedBytes[7], encodedBytes[7], encodedBytes[7] | 22));
            return;
        }
        Cursor cursor = cursorSource.getCursor();
        AppLog.logDebug(getClass().getName() + decode(encodedBytes[4], mask & 480, encodedBytes[115]) + cursor.getCount());
        // The adapter is created here if setupViews had no cursor. Later reloads only swap in the
        // new cursor.
        if (this.adapter == null) {
            this.adapter = new BookingCursorAdapter(getActivity(), cursor);
            this.listView.setAdapter(this.adapter);
        } else {
            // swapCursor returns the old cursor without closing it, so the old holder is closed
            // below.
            this.adapter.swapCursor(cursor);
        }
        this.adapter.notifyDataSetChanged();
        // Closing after the swap means the adapter is not left pointing at a closed cursor.
        if (this.cursorSource != null) {
            this.cursorSource.close();
        }
        this.cursorSource = cursorSource;
        // Exactly one of the list and the empty container is shown.
        if (this.adapter.getCount() > 0) {
            CrashReporter.setViewVisibility(getView(), com.mowasalat.android.driver.R.id.list, View.VISIBLE);
            CrashReporter.setViewVisibility(getView(), com.mowasalat.android.driver.R.id.list_empty_container, View.GONE);
            return;
        }
        // The label text is set on every empty reload so the subclass's message is shown.
        CrashReporter.setViewText(getView(), com.mowasalat.android.driver.R.id.list_empty_label, getString(getEmptyMessageResId()));
        CrashReporter.setViewVisibility(getView(), com.mowasalat.android.driver.R.id.list, View.GONE);
        CrashReporter.setViewVisibility(getView(), com.mowasalat.android.driver.R.id.list_empty_container, View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The contains check keeps repeated resumes from adding the booking listener twice.
        // addPhaseListener is called on every resume with no such check here.
        if (this.bookingManager != null) {
            if (!this.bookingManager.bookingListeners.contains(this.bookingListListener)) {
                this.bookingManager.bookingListeners.add(this.bookingListListener);
            }
            this.bookingManager.addPhaseListener(this.phaseListener, 1);
        }
        // Reloading on resume picks up changes made while the fragment was not in front.
        reloadCursor();
    }

    @Override
    public void onDestroy() {
        if (this.bookingManager != null) {
            // Removal by index after indexOf drops only the first matching entry.
            int index = this.bookingManager.bookingListeners.indexOf(this.bookingListListener);
            if (index != -1) {
                this.bookingManager.bookingListeners.remove(index);
            }
            this.bookingManager.removePhaseListener(this.phaseListener);
        }
        // The last holder is closed here. Earlier holders were closed in reloadCursor as they were
        // replaced.
        if (this.cursorSource != null) {
            this.cursorSource.close();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // Looks the booking up by row id under the current user's id, or under -1 when no user is
        // set.
        OfficeSelector instance = OfficeSelector.getInstance(this.appContext);
        BookingData booking = BookingData.find(instance.currentUser != null ? instance.currentUser.id : -1L, Long.valueOf(id));
        if (booking != null) {
            this.selectedBooking = booking;
            Intent intent = new Intent(this.activity, BookingActivity.class);
            // Passes the booking id and the value 5 under two extra keys, and uses 5 as the
            // request code as well.
            intent.putExtra(decode(encodedBytes[17], mask, encodedBytes[7]), booking.id);
            intent.putExtra(decode(encodedBytes[7], encodedBytes[30], encodedBytes[5]), 5);
            this.activity.startActivityForResult(intent, 5);
            this.activity.overridePendingTransition(com.mowasalat.android.driver.R.anim.activity_slide_in_up, com.mowasalat.android.driver.R.anim.fade_out);
            return;
        }
        // A row whose booking is not found clears the selection, so a later office event cannot
        // reopen a stale booking.
        this.selectedBooking = null;
        AppLog.logInfo(decode(encodedBytes[4], 46, encodedBytes[115]));
    }

    /**
     * Reopens the selected booking only when its office key is non-empty, equals the event's
     * office key, and the event reports an updated office.
     */
    public void onEventMainThread(OfficeUpdatedEvent officeUpdatedEvent) {
        AppLog.logDebug(decode(encodedBytes[114] + 1, (encodedBytes[114] + 1) - 4, -encodedBytes[19]));
        if (this.selectedBooking != null && !TextUtils.isEmpty(this.selectedBooking.getOfficePk()) && officeUpdatedEvent.getOfficePk().equals(this.selectedBooking.getOfficePk()) && officeUpdatedEvent.hasUpdatedOffice()) {
            Intent intent = new Intent();
            intent.putExtra(decode(encodedBytes[17], mask, encodedBytes[7]), this.selectedBooking.id);
            // This launch goes through ActivityNavigator and carries only the id extra, unlike
            // onItemClick.
            ActivityNavigator.launchActivityForResult(this.activity, BookingActivity.class, 5, intent);
            this.activity.overridePendingTransition(com.mowasalat.android.driver.R.anim.activity_slide_in_up, com.mowasalat.android.driver.R.anim.fade_out);
            // Clearing the selection means each selection is reopened at most once.
            this.selectedBooking = null;
        }
    }

    // Builds a string from the encoded byte table.
    private static String decode(int valueKey, int indexKey, int lengthKey) {
        // Output has lengthKey + 10 bytes. It starts from 114 - valueKey, and each later byte adds
        // the next table entry from 88 - indexKey onward, minus 2.
        int length = lengthKey + 10;
        byte[] source = encodedBytes;
        int index = 87 - indexKey;
        int out = 0;
        int value = 114 - valueKey;
        byte[] result = new byte[length];
        while (true) {
            result[out] = (byte) value;
            out++;
            if (out == length) {
                return new String(result, 0).intern();
            }
            index++;
            value = (source[index] + value) - 2;
        }
    }

    /**
     * Created once per fragment so that the same instances are added in onResume and found again
     * for removal in onDestroy.
     */
    private BookingListListener bookingListListener = new BookingListListener(this);
    private BookingListPhaseListener phaseListener = new BookingListPhaseListener(this);

    /**
     * Binds each row with its relative time, pickup address and reference. A warning icon marks
     * state 110, and highlight colors mark the active current booking.
     */
    public final class BookingCursorAdapter extends CursorAdapter {
        private static final byte[] encodedBytes = new byte[]{(byte) 16, (byte) 62, (byte) -55, (byte) -4, (byte) 5, (byte) -17, (byte) 17, (byte) -11, (byte) 2, (byte) 6, (byte) 4, (byte) -3, (byte) 9, (byte) 10, (byte) -15, (byte) 10, (byte) 9, (byte) -16, (byte) 16};
        /**
         * Set to the enclosing fragment and used for its resources and booking manager.
         */
        private BookingListFragment outer;

        // Builds a column name from the encoded byte table.
        private static String decode(int lengthKey, int valueKey, int indexKey) {
            // Length is lengthKey * 9 + 4. Each later byte is the previous one minus a table entry
            // plus 2, starting from valueKey * 2 + 98 and index 7 - indexKey * 3. The result is
            // not interned here.
            int value = valueKey * 2 + 98;
            int out = 0;
            int index = 7 - indexKey * 3;
            int length = lengthKey * 9 + 4;
            byte[] source = encodedBytes;
            byte[] result = new byte[length];
            int last = length - 1;
            while (true) {
                result[out] = (byte) value;
                if (out == last) {
                    return new String(result, 0);
                }
                out++;
                value = (value - source[index]) + 2;
                index++;
            }
        }

        /** The column a row's time is read from (BookingStore names its column so). */
        static String timeColumn() {
            return decode(0, 1, 1).intern();
        }

        /** The column a row's phase is read from (BookingStore names its column so). */
        static String stateColumn() {
            // The key comes from the table itself. bindView repeats this expression rather than
            // calling this method.
            int key = encodedBytes[8] - 1;
            return decode(key, key - 1, key - 1).intern();
        }

        public BookingCursorAdapter(FragmentActivity fragmentActivity, Cursor cursor) {
            // Flags 0 turn off auto-requery and content observing, so new data arrives only
            // through reloadCursor's swap.
            super(fragmentActivity, cursor, 0);
            this.outer = BookingListFragment.this;
        }

        @Override
        public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            // Inflating with a null parent means the root layout params from the XML are not
            // applied.
            View inflate = LayoutInflater.from(context).inflate(com.mowasalat.android.driver.R.layout.booking_list_entry, null);
            CrashReporter.applyFonts(this.mContext, (ViewGroup) inflate);
            return inflate;
        }

        @Override
        public final void bindView(View view, Context context, Cursor cursor) {
            // getColumnIndex gives -1 for a missing column, so the cursor is expected to carry
            // both columns read here.
            long time = cursor.getLong(cursor.getColumnIndex(decode(0, 1, 1).intern()));
            int key = encodedBytes[8] - 1;
            int state = cursor.getInt(cursor.getColumnIndex(decode(key, key - 1, key - 1).intern()));
            TextView timeView = (TextView) view.findViewById(com.mowasalat.android.driver.R.id.time);
            TextView locationView = (TextView) view.findViewById(com.mowasalat.android.driver.R.id.location);
            TextView keyView = (TextView) view.findViewById(com.mowasalat.android.driver.R.id.booking_key);
            ImageView warningView = (ImageView) view.findViewById(com.mowasalat.android.driver.R.id.warningIcon);
            timeView.setText(CrashReporter.formatRelativeTime(time));
            // Built from the row at the cursor's current position.
            BookingData bookingData = new BookingData(cursor);
            locationView.setText(bookingData.pickupLocation.address);
            // State 110 shows the warning icon, and any other state hides it.
            if (state == 110) {
                warningView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the icon but keeps its space, so row layouts line up.
                warningView.setVisibility(View.INVISIBLE);
            }
            // A null or empty reference hides the key view and leaves its old text unchanged.
            if (TextUtils.isEmpty(bookingData.reference)) {
                keyView.setVisibility(View.INVISIBLE);
            } else {
                keyView.setVisibility(View.VISIBLE);
                keyView.setText(bookingData.reference);
            }
            // Example: if the current booking has id 42 and an active status, only the row with id
            // 42 gets buttonWhiteDark and D. Every other row keeps background and A.
            int backgroundColor = com.mowasalat.android.driver.R.color.background;
            int textColor = com.mowasalat.android.driver.R.color.A;
            BookingManager manager = this.outer.bookingManager;
            if (manager.currentBooking != null ? BookingState.isActive(manager.currentBooking.status) : false) {
                BookingData current = this.outer.bookingManager.currentBooking;
                if (current != null && current.id.equals(bookingData.id)) {
                    backgroundColor = com.mowasalat.android.driver.R.color.buttonWhiteDark;
                    textColor = com.mowasalat.android.driver.R.color.D;
                }
            }
            // Colors are set on every bind, so a reused row drops a previous highlight.
            view.setBackgroundColor(this.outer.getResources().getColor(backgroundColor));
            locationView.setTextColor(this.outer.getResources().getColor(textColor));
            timeView.setTextColor(this.outer.getResources().getColor(textColor));
            keyView.setTextColor(this.outer.getResources().getColor(textColor));
        }
    }
}
