/*
 * An Android activity for viewing and editing the extras of the BookingManager's current booking.
 * It shows the chosen extras in a swipe-to-dismiss list. When the office allows extras, it also
 * shows a spinner of the office's catalogue with the selected item's price, either read-only or in
 * an editor. onCreate loads the booking, office and catalogue and wires the adapters and
 * listeners, finishing early when any of them is missing. onResume and onPause register and
 * unregister the office and phase listeners, and onSaveInstanceState keeps a changed chosen list
 * across recreation. Office-updated events either rebuild the catalogue and list or show a dialog
 * when extras are no longer available.
 */
package app.driver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.mowasalat.android.driver.R;
import com.nhaarman.listviewanimations.appearance.simple.ScaleInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.dorsavia.android.driver.event.OfficeUpdatedEvent;
import com.dorsavia.android.driver.model.BookingData;

import java.util.ArrayList;
import java.util.Locale;

public class ExtrasActivity extends BaseActivity
{
    /**
     * Byte table read by decodeString4. Each call site picks the start offset, first value and
     * length through its arguments, and several entries are also used directly as arguments.
     */
    private static final byte[] ENCODED_DATA = {80, 86, -67, -99, 15, 2, -2, 0, 7, -5, -69, 71, 21, -2, 0, -15, 20, -81, 84, -11, 16, 3, -3, 5, -11, 1, -66, 72, 14, -1, 0, -75, 85, -16, 23, -15, 1, -25, 39, 7, 3, -17, 15, -9, 4, -16, 35, -17, 21, -13, 47, 2, -1, 5, -80, 75, 7, -76, 84, -11, -2, 5, 7, 7, -5, -69, 81, -7, 2, 5, -4, 4, -67, 85, -12, 17, 2, -9, 7, -5, 14, -69, -10, 71, -38, 23, 15, -3, -2, 12, 2, -8, 8, 1, -76, 86, -3, -77, 71, 1, 7, 13, -82, 71, 21, -2, 0, -15, 20, -81, 84, -11, 10, 4, 9, -15, 1, 21, 0, 4, 6, 15, -15, 1, -66, 80, -7, 20, -85, 81, -7, 2, 5, -4, 4, -67, 85, -12, 17, 2, -9, 7, -5, 14, -67, 23, 9, 8, -7, -6, -66, 67, 13, 13, -20, 26, -4, -81, 74, -5, 23, -15, -67, 67, 4, 2, 4, 16, 2, -81, 86, -3, -77, 68, 15, 2, -2, 0, 7, -5, -69, 79, -10, 15, -11, 8, 0, 15, -79, 21, -2, 0, -15, 20, -9, 9, 8, -7, -6, -66, 74, -5, 23, -15, -67, 67, 4, 2, 4, 16, 2, -81, 86, -3, -77, 86, -10, -1, -67, 81, -7, 2, 5, -4, 4, -67, 85, -12, 17, 2, -9, 7, -5, 14, -11, 14, 6, -14, 16, 3, -19, 19, -9, 11, -8, 7, 7, -5, 3, -77, 67, 4, 19, -9, 15, -15, -67, 68, 15, 2, -2, 0, 7, -5, -69, 67, 23, -19, 10, 5, -9, 3, 12, -5, 3, -77, 75, 13, -13, 10, -75, 85, -12, 9, -5, 0, 19, -13, 1, 20, -1, 2, -11, 11, 8, -6, 15, -87, 85, -12, 9, -5, 0, 19, -13, 1, -66, 71, 21, -2, 0, -15, -37, -24, 45, 2, -74, 71, 21, -2, 0, -15, 20, -81, 84, -11, 10, 4, 9, -15, 1, -66, 68, 25, -87, 86, -10, -1, -67, 81, -7, 2, 5, -4, 4, 3, -77, 71, 21, -2, 0, -15, 20, -81, 85, -1, -9, 0, 8, -1, 5, -2, 1, -66, 68, 25, -87, 86, -10, -1, -67, 81, -7, 2, 5, -4, 4, -9, 9, 8, -7, -6, -66, 68, 5, -67, 67, 3, 12, -5, -67, 86, -3, -77, 78, 5, -12, 5, -66, 81, -7, 2, 5, -4, 4, -67, 81, -11, 10, -3, 0, 19, 2, 2, 16, -7, 15, -15, 15, -80, 82, 1, 6, 2, -8, -5, 12, 15, -87, 84, -11, 10, 4, 9, -15, 1, -66, 72, 14, -1, 0, -75, 86, -10, -1, -67, 72, 8, -5, 2, 17 };
    /**
     * Assigned once in the static block. Call sites mask it with constants to form decodeString4
     * arguments.
     */
    private static int key;
    DynamicListView listView;
    private ExtraItemAdapter listAdapter;
    private ImageButton addButton;
    private TextView valueView;
    /**
     * The chosen extras. The list adapter wraps this same ArrayList, so the adapter's insert,
     * remove and clear change it directly, and it is the list onSaveInstanceState stores.
     */
    ArrayList<ExtraItem> extraItems;
    EditText valueEdit;
    /**
     * Set when the office-updated dialog is shown, so later update events skip showing it again
     * until refreshExtras clears it.
     */
    boolean officeDialogShown;
    private OfficeSpinnerAdapter spinnerAdapter;
    /**
     * Catalogue item currently chosen in the spinner, or null. refresh re-applies it so its price
     * is reformatted.
     */
    ExtraItem selectedItem;
    Office office;
    BookingManager bookingManager;
    BookingData booking;
    /**
     * The office's extras catalogue. ExtraSelectedListener indexes it by spinner position, and an
     * office update replaces it.
     */
    ArrayList<ExtraItem> officeExtraItems;
    /**
     * True once the chosen list may differ from the booking's stored extras. Only then does
     * onSaveInstanceState put the list into the bundle.
     */
    boolean extrasChanged;
    /**
     * Saved and restored with the instance state. When it is true, onResume calls onProgress(0).
     */
    boolean restoreFlag;
    /**
     * Registered as a phase listener with BookingManager, and removed again in onPause.
     */
    private BookingListener bookingListener;
    /**
     * Kept in BookingManager.bookingListeners while the activity is resumed, added at most once
     * through contains checks.
     */
    private OfficeListener officeListener;
    
    public ExtrasActivity() {
        this.officeDialogShown = false;
        this.extrasChanged = false;
        this.restoreFlag = false;
        this.bookingListener = new BookingListener(this);
        this.officeListener = new OfficeListener(this);
    }
    
    /**
     * Returns true, the value of the assignment, so a caller can use the call as a condition.
     */
    public static boolean markExtrasChanged(final ExtrasActivity extrasActivity) {
        return extrasActivity.extrasChanged = true;
    }
    
    // Counts the chosen extras that carry the given id.
    static int countExtrasWithId(final ExtrasActivity extrasActivity, final String id) {
        int count = 0;
        // A null list counts as zero matches.
        if (extrasActivity.extraItems != null) {
            for (final ExtraItem item : extrasActivity.extraItems) {
                // equals is called on each stored item's id, so stored items need a non-null id.
                // The argument itself may be null and simply never matches.
                if (item.id.equals(id)) {
                    count++;
                }
            }
        }
        return count;
    }
    
    /**
     * Returns the live list the list adapter wraps, not a copy, so changes through it show up in
     * the list once notified.
     */
    public static ArrayList getExtraItems(final ExtrasActivity extrasActivity) {
        return extrasActivity.extraItems;
    }
    
    public static ExtraItemAdapter getListAdapter(final ExtrasActivity extrasActivity) {
        return extrasActivity.listAdapter;
    }

    /** True when the chosen extras already hold an item with the given id. */
    static boolean containsItem(final ExtrasActivity extrasActivity, final String id) {
        return countExtrasWithId(extrasActivity, id) > 0;
    }

    /**
     * The OK of an office-updated dialog (Updated/Removed/EmptyDialogListener): a later office
     * update may show the dialog again.
     */
    static boolean refreshExtras(final ExtrasActivity extrasActivity) {
        extrasActivity.officeDialogShown = false;
        return false;
    }

    /**
     * showView and hideView toggle a view of this activity by resource id through
     * CrashReporter.setViewVisibility.
     */
    static void showView(final ExtrasActivity extrasActivity, final int id) {
        CrashReporter.setViewVisibility(extrasActivity, Integer.valueOf(id), true);
    }

    static void hideView(final ExtrasActivity extrasActivity, final int id) {
        CrashReporter.setViewVisibility(extrasActivity, Integer.valueOf(id), false);
    }

    /**
     * Redraws the chosen extras and the selected item's value after a phase change, with the
     * booking's current currency.
     */
    final void refresh() {
        // The adapter is null before onCreate builds the list, or when onCreate finished early,
        // and then nothing is redrawn.
        if (this.listAdapter != null) {
            this.listAdapter.notifyDataSetChanged();
            // Re-selecting the same item reformats its price with the booking's currency as it is
            // now.
            this.selectItem(this.selectedItem);
        }
    }
    
    /**
     * Sets up the screen in stages. Each missing piece (booking, office, office record, catalogue)
     * logs and finishes the activity instead of continuing.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        AppLog.logDebug("");
        this.bookingManager = BookingManager.getInstance(AppContext.getInstance());
        this.booking = this.bookingManager.currentBooking;
        if (this.booking == null) {
            AppLog.logInfo(decodeString4(243, ExtrasActivity.ENCODED_DATA[23], ExtrasActivity.ENCODED_DATA[16]));
            this.finish();
        }
        else if (this.dismissRetryDialog()) {
            // The chosen extras are in the bundle only if they had changed. Restoring them sets
            // extrasChanged again so they survive a further recreation.
            if (bundle != null) {
                if (bundle.containsKey(decodeString4(184, ExtrasActivity.ENCODED_DATA[28], ExtrasActivity.key & 0x3B))) {
                    this.extraItems = bundle.getParcelableArrayList(decodeString4(184, ExtrasActivity.ENCODED_DATA[28], ExtrasActivity.key & 0x3B));
                    this.extrasChanged = true;
                    AppLog.logDebug(decodeString4(ExtrasActivity.ENCODED_DATA[29], ExtrasActivity.ENCODED_DATA[75], ExtrasActivity.ENCODED_DATA[7]));
                }
                // The same key string is used in onSaveInstanceState. A missing key reads as
                // false.
                this.restoreFlag = bundle.getBoolean(decodeString4(ExtrasActivity.key & 0x3F7, ExtrasActivity.ENCODED_DATA[25], ExtrasActivity.key & 0x30), false);
            }
            // With nothing restored, the chosen list starts as the booking's own extras.
            if (this.extraItems == null) {
                this.extraItems = this.booking.getExtras();
            }
            this.setContentView(R.layout.extras_list_fragment);
            this.getWindow().setGravity(Gravity.CENTER);
            // Only offices that allow extras get the add container and a spinner. Otherwise
            // spinnerAdapter stays null, which onEventMainThread checks later.
            if (this.office.extrasAllowed) {
                CrashReporter.setViewVisibility(this, Integer.valueOf(R.id.extrasAddNewContainer), true);
                final OfficeManager instance = OfficeManager.getInstance(AppContext.getInstance());
                final String officePk = this.booking.getOfficePk();
                OfficeRecord record = null;
                // The office record is looked up under the current connection's id. With no
                // connection, record stays null and the activity finishes.
                final Connection connection = OfficeSelector.getInstance(instance.context).currentUser;
                if (connection != null) {
                    record = OfficeStore.getInstance(instance.context).findByKey(connection.id, officePk);
                }
                if (record == null) {
                    AppLog.logInfo(decodeString4(372, ExtrasActivity.ENCODED_DATA[7], ExtrasActivity.ENCODED_DATA[243]));
                    this.finish();
                    return;
                }
                this.officeExtraItems = record.getExtras();
                // A null or empty catalogue leaves nothing to add, so an error toast is shown and
                // the activity closes.
                if (this.officeExtraItems == null || this.officeExtraItems.size() == 0) {
                    AppLog.logInfo(decodeString4(340, ExtrasActivity.ENCODED_DATA[23], ExtrasActivity.ENCODED_DATA[28]));
                    ToastUtils.showError(R.string.extras_list_empty_notification);
                    this.finish();
                    return;
                }
                // The spinner adapter wraps officeExtraItems itself, not a copy.
                this.attachSpinner(this.officeExtraItems);
            }
            else {
                CrashReporter.setViewVisibility(this, Integer.valueOf(R.id.extrasAddNewContainer), false);
            }
            this.valueEdit = (EditText)this.findViewById(R.id.extrasValueEdit);
            // The value editor starts empty, disabled and hidden. selectItem shows it only for
            // price-editable items.
            this.valueEdit.setText("");
            this.valueEdit.setEnabled(false);
            this.valueEdit.setVisibility(View.GONE);
            (this.valueView = (TextView)this.findViewById(R.id.extrasValueView)).setText("");
            (this.addButton = (ImageButton)this.findViewById(R.id.extrasAddNewButton)).setOnClickListener(new AddButtonListener(this));
            CrashReporter.setViewVisibility(this, Integer.valueOf(R.id.extrasListContainer), true);
            // Either the empty placeholder or the list is visible, depending on whether the chosen
            // list has items at this point.
            if (this.extraItems.size() > 0) {
                CrashReporter.setViewVisibility(this, Integer.valueOf(R.id.extrasListEmpty), false);
                CrashReporter.setViewVisibility(this, Integer.valueOf(R.id.extrasListView), true);
            }
            else {
                CrashReporter.setViewVisibility(this, Integer.valueOf(R.id.extrasListEmpty), true);
                CrashReporter.setViewVisibility(this, Integer.valueOf(R.id.extrasListView), false);
            }
            this.listView = (DynamicListView)this.findViewById(R.id.extrasListView);
            // The adapter wraps extraItems directly, so list edits through it change the
            // activity's list.
            this.listAdapter = new ExtraItemAdapter(this, this.extraItems);
            // The list view gets the scale-in wrapper, not listAdapter, with a 300 ms initial
            // animation delay.
            final ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(this.listAdapter);
            scaleInAnimationAdapter.setAbsListView(this.listView);
            scaleInAnimationAdapter.getViewAnimator().setInitialDelayMillis(300);
            this.listView.setAdapter(scaleInAnimationAdapter);
            // Swiping a row away is handled by ExtraDismissCallback, which is given this activity.
            this.listView.enableSwipeToDismiss(new ExtraDismissCallback(this));
            ((Button)this.findViewById(R.id.dialog_button_confirm)).setOnClickListener(new ConfirmListener(this));
            ((Button)this.findViewById(R.id.dialog_button_cancel)).setOnClickListener(new CancelListener(this));
            final BookingManager manager = this.bookingManager;
            final OfficeListener listener = this.officeListener;
            // The contains check keeps the office listener registered at most once, as onResume
            // does too.
            if (!manager.bookingListeners.contains(listener)) {
                manager.bookingListeners.add(listener);
            }
            // onResume removes and re-adds this listener, so this first registration is not
            // duplicated on the first resume.
            this.bookingManager.addPhaseListener(this.bookingListener, 1);
        }
    }
    
    /**
     * Re-reads the current booking and re-registers both listeners. If the booking is gone the
     * activity finishes, and if bookingManager was never set only a log line is written.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppLog.logDebug("");
        if (this.restoreFlag) {
            this.onProgress(0);
        }
        if (this.bookingManager != null) {
            this.booking = this.bookingManager.currentBooking;
            if (this.booking == null) {
                this.finish();
            }
            else {
                if (!this.bookingManager.bookingListeners.contains(this.officeListener)) {
                    this.bookingManager.bookingListeners.add(this.officeListener);
                }
                // Removing before adding leaves the phase listener registered once, even when it
                // is still registered from onCreate.
                this.bookingManager.removePhaseListener(this.bookingListener);
                this.bookingManager.addPhaseListener(this.bookingListener, 1);
            }
            return;
        }
        AppLog.logInfo(decodeString4(ExtrasActivity.key & 0x39E, ExtrasActivity.key & 0x30, ExtrasActivity.ENCODED_DATA[5]));
    }
    
    /**
     * Undoes onResume's registrations before super.onPause. The office listener is removed by
     * index, so an unregistered listener (index -1) is skipped.
     */
    @Override
    public void onPause() {
        AppLog.logDebug("");
        if (this.bookingManager != null) {
            this.bookingManager.removePhaseListener(this.bookingListener);
            final BookingManager manager = this.bookingManager;
            final OfficeListener listener = this.officeListener;
            final int index = manager.bookingListeners.indexOf(listener);
            if (index != -1) {
                manager.bookingListeners.remove(index);
            }
        }
        else {
            AppLog.logInfo(decodeString4(ExtrasActivity.key & 0x39E, ExtrasActivity.key & 0x30, ExtrasActivity.ENCODED_DATA[5]));
        }
        super.onPause();
    }
    
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        AppLog.logDebug("");
        if (this.extraItems != null && this.extrasChanged) {
            // The key is built from the same decodeString4 arguments as the read in onCreate, so
            // the save and restore keys must change together.
            bundle.putParcelableArrayList(decodeString4(184, ExtrasActivity.ENCODED_DATA[28], ExtrasActivity.key & 0x3B), this.extraItems);
        }
        bundle.putBoolean(decodeString4(ExtrasActivity.key & 0x3F7, ExtrasActivity.ENCODED_DATA[25], ExtrasActivity.key & 0x30), this.restoreFlag);
    }
    
    @Override
    public void onDestroy() {
        AppLog.logDebug("");
        super.onDestroy();
    }
    
    /**
     * Handles an OfficeUpdatedEvent on the main thread. Events for other offices are ignored.
     * Without an updated office the activity finishes. An empty catalogue, or extras no longer
     * allowed, shows a dialog. Otherwise the list and spinner are rebuilt.
     */
    public void onEventMainThread(final OfficeUpdatedEvent officeUpdatedEvent) {
        // equals is called on the event's office key, so the event must carry one, and booking
        // must be non-null here.
        if (officeUpdatedEvent.getOfficePk().equals(this.booking.getOfficePk())) {
            if (officeUpdatedEvent.hasUpdatedOffice()) {
                AppLog.logDebug(decodeString4(112, ExtrasActivity.key & 0x33, ExtrasActivity.ENCODED_DATA[241] - 1));
                this.office = officeUpdatedEvent.getUpdatedOffice().getOffice();
                this.officeExtraItems = officeUpdatedEvent.getUpdatedOffice().getExtras();
                // The empty-catalogue check comes first. For example, an empty catalogue at an
                // office that also disallows extras takes the EmptyDialogListener branch, not the
                // removed one.
                if (this.officeExtraItems != null && this.officeExtraItems.size() != 0) {
                    if (!this.office.extrasAllowed) {
                        AppLog.logInfo(decodeString4(ExtrasActivity.ENCODED_DATA[0], ExtrasActivity.ENCODED_DATA[46], ExtrasActivity.ENCODED_DATA[28]));
                        final RemovedDialogListener removedDialogListener = new RemovedDialogListener(this);
                        String s = officeUpdatedEvent.getUpdatedOffice().name;
                        // A null or empty office name falls back to a fixed decoded string in the
                        // dialog text.
                        if (TextUtils.isEmpty(s)) {
                            s = decodeString4(407, 52, ExtrasActivity.key & 0x3E);
                        }
                        final String format = String.format(this.getString(R.string.extras_all_removed_fmt), s);
                        this.createButtonDialog(this.getString(R.string.generic_dialog_attention_title), format, this.getString(R.string.dialog_button_ok), removedDialogListener);
                    }
                    else {
                        if (!this.officeDialogShown) {
                            this.officeDialogShown = true;
                            final UpdatedDialogListener updatedDialogListener = new UpdatedDialogListener(this);
                            String s2 = officeUpdatedEvent.getUpdatedOffice().name;
                            if (TextUtils.isEmpty(s2)) {
                                s2 = decodeString4(407, 52, ExtrasActivity.key & 0x3E);
                            }
                            final String format2 = String.format(this.getString(R.string.office_updated_fmt), s2);
                            this.createButtonDialog(this.getString(R.string.generic_dialog_attention_title), format2, this.getString(R.string.dialog_button_ok), updatedDialogListener);
                        }
                        // The copy is needed because the adapter wraps extraItems itself: clear
                        // would otherwise empty the very list addAll reads from. The chosen items
                        // end up unchanged but redrawn.
                        final ArrayList<ExtraItem> chosenItems = new ArrayList<ExtraItem>(this.extraItems);
                        this.listAdapter.clear();
                        this.listAdapter.addAll(chosenItems);
                        this.listAdapter.notifyDataSetChanged();
                        // spinnerAdapter is still null when onCreate found extras disallowed. The
                        // add container is shown now and a spinner is attached for the first time.
                        if (this.spinnerAdapter == null) {
                            CrashReporter.setViewVisibility(this, Integer.valueOf(R.id.extrasAddNewContainer), true);
                            // A list of its own, so the adapter's clear below leaves officeExtraItems
                            // as it is.
                            this.attachSpinner(new ArrayList<ExtraItem>());
                        }
                        // clear empties the list the adapter wraps. After the first attach in
                        // onCreate that is the previous catalogue list, which officeExtraItems no
                        // longer refers to. The new catalogue is then copied in.
                        this.spinnerAdapter.clear();
                        this.spinnerAdapter.addAll(this.officeExtraItems);
                        this.spinnerAdapter.notifyDataSetChanged();
                        // The previous selection may no longer exist in the new catalogue, so it
                        // is dropped and the value editor is reset.
                        this.selectItem(null);
                        // Marks the list as changed so it is kept in the bundle if the activity is
                        // recreated.
                        this.extrasChanged = true;
                    }
                }
                else {
                    AppLog.logInfo(decodeString4(309, 50, ExtrasActivity.ENCODED_DATA[4]));
                    final EmptyDialogListener emptyDialogListener = new EmptyDialogListener(this);
                    String s3 = officeUpdatedEvent.getUpdatedOffice().name;
                    if (TextUtils.isEmpty(s3)) {
                        s3 = decodeString4(407, 52, ExtrasActivity.key & 0x3E);
                    }
                    final String format3 = String.format(this.getString(R.string.extras_all_removed_fmt), s3);
                    this.createButtonDialog(this.getString(R.string.generic_dialog_attention_title), format3, this.getString(R.string.dialog_button_ok), emptyDialogListener);
                }
            }
            else {
                // An event for this office without an updated office closes the activity.
                AppLog.logMessage(decodeString4(409, ExtrasActivity.ENCODED_DATA[4], ExtrasActivity.ENCODED_DATA[114]));
                this.finish();
            }
        }
    }
    
    // Loads the office of the current booking; finishes the activity when it is not available.
    private boolean dismissRetryDialog() {
        boolean b = false;
        if (this.booking != null) {
            try {
                final String officePk = this.booking.getOfficePk();
                final OfficeStore instance = OfficeStore.getInstance(AppContext.getInstance());
                final OfficeSelector instance2 = OfficeSelector.getInstance(AppContext.getInstance());
                // Without a current connection, the lookup uses -1 as the id.
                final long n = (instance2.currentUser != null) ? instance2.currentUser.id : -1L;
                // If findByKey returns null, getOffice throws, and the catch below ends that case
                // the same way as a null office.
                this.office = instance.findByKey(n, officePk).getOffice();
                b = (this.office != null);
            }
            catch (Exception ex) {
                final byte b2 = ExtrasActivity.ENCODED_DATA[314];
                AppLog.logInfo(decodeString4(b2, b2 + 1, ExtrasActivity.ENCODED_DATA[243]) + ex.getMessage());
                this.office = null;
            }
        }
        // finish is requested here, but the method still returns, and onCreate skips the rest of
        // its setup on false.
        if (!b) {
            AppLog.logInfo(decodeString4(189, ExtrasActivity.ENCODED_DATA[7], ExtrasActivity.ENCODED_DATA[120]));
            this.finish();
        }
        return b;
    }
    
    /**
     * Gives the office's catalogue spinner an adapter over items. The adapter keeps that list object.
     */
    private void attachSpinner(final ArrayList<ExtraItem> items) {
        final Spinner spinner = (Spinner)this.findViewById(R.id.extrasSpinner);
        (this.spinnerAdapter = new OfficeSpinnerAdapter(this, items)).setDropDownViewResource(R.layout.spinner_list_entry);
        spinner.setAdapter(this.spinnerAdapter);
        // A new ExtraSelectedListener is attached each time, so it always reads this activity's
        // current officeExtraItems.
        spinner.setOnItemSelectedListener(new ExtraSelectedListener(this));
    }
    
    /**
     * Formats the selected item's price with the booking's currency. The text goes into the editor
     * when priceEditable is TRUE and into the read-only view otherwise. With null, the editor is
     * blanked and hidden while the value view keeps its previous text.
     */
    void selectItem(final ExtraItem selectedItem) {
        this.selectedItem = selectedItem;
        if (this.selectedItem != null) {
            AppLog.logDebug(decodeString4(284, ExtrasActivity.ENCODED_DATA[20], ExtrasActivity.ENCODED_DATA[12]) + this.selectedItem.description);
            final String currency = CrashReporter.formatCurrency(Locale.getDefault(), this.selectedItem.price, this.booking.currency);
            // priceEditable is a Boolean, and null counts as not editable.
            if (this.selectedItem.priceEditable != null && this.selectedItem.priceEditable.booleanValue()) {
                this.valueEdit.setText(currency);
                this.valueEdit.setEnabled(true);
                this.valueEdit.setVisibility(View.VISIBLE);
                this.valueView.setVisibility(View.GONE);
            }
            else {
                this.valueView.setText(currency);
                this.valueEdit.setEnabled(false);
                this.valueEdit.setVisibility(View.GONE);
                this.valueView.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Only the editor is cleared. valueView is shown again but its text is not reset.
            AppLog.logDebug(decodeString4(269, ExtrasActivity.ENCODED_DATA[23], ExtrasActivity.ENCODED_DATA[23] | 0x1A));
            this.valueEdit.setText("");
            this.valueEdit.setEnabled(false);
            this.valueEdit.setVisibility(View.GONE);
            this.valueView.setVisibility(View.VISIBLE);
        }
    }
    
    // Decodes a string from the encoded byte table.
    private static String decodeString4(final int n, final int n2, final int n3) {
        // n3 fixes the length as 47 - n3 bytes and n2 the first byte as 115 - n2. Each further
        // byte is the previous one plus the table entry minus 2, reading from index n + 5 onward.
        final int n4 = 115 - n2;
        int n5 = n + 4;
        final int n6 = 47 - n3;
        int n7 = 0;
        int n8 = n4;
        final byte[] encoded_DATA = ExtrasActivity.ENCODED_DATA;
        final byte[] array = new byte[n6];
        final int n9 = n6 - 1;
        while (true) {
            // The cast keeps only the low 8 bits, so sums outside the byte range wrap.
            array[n7] = (byte)n8;
            if (n7 == n9) {
                break;
            }
            n8 = encoded_DATA[++n5] + n8 - 2;
            ++n7;
        }
        // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to one char
        // without a charset, and intern returns the shared instance for equal strings.
        return new String(array, 0).intern();
    }
    
    static {
        // Runs at class initialisation, before any instance method can call decodeString4 with a
        // masked key.
        key = 237;
    }
    
    /**
     * Adapter for the chosen extras list. It wraps the activity's extraItems list and shows each
     * row's description and price in the booking's currency.
     */
    public final class ExtraItemAdapter extends ArrayAdapter<ExtraItem> implements ListAdapterCallbacks
    {
        private static final byte[] ENCODED_DATA;
        private LayoutInflater inflater;
        private ExtraItemClickListener clickListener;
        
        /**
         * Inserts the item at position n, logging the position and description first, then
         * notifies so the list redraws.
         */
        @Override
        public final void add(final int n, final Object o) {
            final ExtraItem f = (ExtraItem)o;
            final String intern = decodeString(ExtraItemAdapter.ENCODED_DATA[8], ExtraItemAdapter.ENCODED_DATA[7], ExtraItemAdapter.ENCODED_DATA['\r']).intern();
            final byte[] encoded_DATA = ExtraItemAdapter.ENCODED_DATA;
            final int n2 = encoded_DATA['\r'] - 1;
            final String intern2 = decodeString(n2, n2 & 0xA, 53).intern();
            final String name = f.description;
            final byte[] encoded_DATA2 = ExtraItemAdapter.ENCODED_DATA;
            final int n3 = encoded_DATA2['\r'] - 1;
            final byte b = ExtraItemAdapter.ENCODED_DATA['\r'];
            AppLog.logDebug(intern + n + intern2 + name + decodeString(n3, b, b | 0x3A).intern());
            this.insert(f, n);
            this.notifyDataSetChanged();
        }
        
        public ExtraItemAdapter(final Context context, final ArrayList<ExtraItem> list) {
            super(context, 0, list);
            this.inflater = LayoutInflater.from(this.getContext());
            this.clickListener = new ExtraItemClickListener(this, ExtrasActivity.this);
        }
        
        @Override
        public final boolean hasStableIds() {
            return true;
        }
        
        @Override
        public final View getView(final int n, View inflate, final ViewGroup viewGroup) {
            final ExtraItem extraItem = this.getItem(n);
            ExtraItemViewHolder tag;
            if (inflate == null) {
                inflate = this.inflater.inflate(R.layout.extras_list_entry, viewGroup, false);
                tag = new ExtraItemViewHolder();
                tag.titleView = (TextView)inflate.findViewById(R.id.extrasEntryTitleTextView);
                tag.priceView = (TextView)inflate.findViewById(R.id.extrasEntryPrice);
                tag.removeButton = (ImageButton)inflate.findViewById(R.id.extrasEntryRemoveImageButton);
                tag.rootView = inflate;
                // The remove button carries its row's holder as its tag, so the one shared
                // clickListener can tell which row was pressed.
                tag.removeButton.setTag((Object)tag);
                tag.removeButton.setOnClickListener(this.clickListener);
                inflate.setTag((Object)tag);
            }
            else {
                tag = (ExtraItemViewHolder)inflate.getTag();
            }
            tag.titleView.setText(extraItem.description);
            // The price is re-formatted on each bind, so a currency change shows after
            // notifyDataSetChanged.
            tag.priceView.setText(CrashReporter.formatCurrency(Locale.getDefault(), extraItem.price, ExtrasActivity.this.booking.currency));
            return inflate;
        }
        
        // Decodes a log string from this adapter's encoded byte table.
        private static String decodeString(final int n, final int n2, final int n3) {
            // The length is n2 + 1 and the first byte is 97 - n3. Each further byte is the
            // previous one minus the table entry plus 7, reading from index n + 5 onward.
            final int n4 = 97 - n3;
            int n5 = 0;
            int n6 = n4;
            final byte[] encoded_DATA = ExtraItemAdapter.ENCODED_DATA;
            int n7 = n + 4;
            final byte[] array = new byte[n2 + 1];
            final int n8 = n2 + 1 - 1;
            while (true) {
                final byte b = (byte)n6;
                array[n5] = b;
                if (n5 == n8) {
                    break;
                }
                final int n9 = n6 - encoded_DATA[++n7];
                ++n5;
                n6 = n9 + 7;
            }
            return new String(array, 0);
        }
        
        static {
            ENCODED_DATA = new byte[] { 104, -29, -39, -73, 19, -62, -12, 11, 9, 24, 72, -22, 36, 0, 4, 7, 2, 2, 14, 66, 19, -73, 8, 3, 61 };
        }
    }
    
    /**
     * Spinner adapter over the office catalogue. The closed spinner shows only the description,
     * while dropdown rows also show the price in the booking's currency.
     */
    final class OfficeSpinnerAdapter extends ArrayAdapter<ExtraItem>
    {
        private ExtrasActivity activity;
        
        public OfficeSpinnerAdapter(final Context context, final ArrayList<ExtraItem> list) {
            // getView and getDropDownView are both overridden to inflate spinner_list_entry
            // themselves, so the base class never inflates from this resource argument.
            super(context, R.id.extrasSpinnerTextView, list);
            this.activity = ExtrasActivity.this;
        }
        
        @Override
        public final View getDropDownView(final int n, final View view, final ViewGroup viewGroup) {
            return this.createSpinnerView(n, view, viewGroup, true);
        }
        
        @Override
        public final View getView(final int n, final View view, final ViewGroup viewGroup) {
            return this.createSpinnerView(n, view, viewGroup, false);
        }
        
        /**
         * b is true for dropdown rows. Recycled views reuse the SpinnerViewHolder stored as their
         * tag.
         */
        private View createSpinnerView(final int n, View inflate, final ViewGroup viewGroup, final boolean b) {
            SpinnerViewHolder tag;
            if (inflate == null) {
                inflate = LayoutInflater.from(this.getContext()).inflate(R.layout.spinner_list_entry, viewGroup, false);
                tag = new SpinnerViewHolder();
                tag.titleView = (TextView)inflate.findViewById(R.id.extrasSpinnerTextView);
                tag.priceView = (TextView)inflate.findViewById(R.id.extrasSpinnerPrice);
                inflate.setTag((Object)tag);
            }
            else {
                tag = (SpinnerViewHolder)inflate.getTag();
            }
            final ExtraItem extraItem = (ExtraItem)this.getItem(n);
            tag.titleView.setText(extraItem.description);
            if (b) {
                tag.priceView.setVisibility(View.VISIBLE);
                tag.priceView.setText(CrashReporter.formatCurrency(Locale.getDefault(), extraItem.price, this.activity.booking.currency));
            }
            else {
                // The price view is hidden rather than blanked, because a recycled view may have
                // shown a price as a dropdown row.
                tag.priceView.setVisibility(View.GONE);
            }
            return inflate;
        }
    }
    
    /**
     * Cached text views of a spinner row, stored as the row's tag so recycled rows skip
     * findViewById.
     */
    static final class SpinnerViewHolder
    {
        public TextView titleView;
        public TextView priceView;
        
        private SpinnerViewHolder() {}
    }
    
    /**
     * Cached views of a chosen-extras row. The same holder is the tag of both the row and its
     * remove button, and rootView gives the button's listener the whole row.
     */
    static final class ExtraItemViewHolder
    {
        public TextView titleView;
        public ImageButton removeButton;
        public TextView priceView;
        public View rootView;
        
        private ExtraItemViewHolder() {}
    }
}
