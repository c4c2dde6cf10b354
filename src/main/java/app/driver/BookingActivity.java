/*
 * Shows one booking's details to the driver and offers the actions its state allows. onCreate
 * reads a booking key from the intent extras and loads that booking for the current user. It then
 * resolves the booking's office through dismissRetryDialog and finishes with RESULT_CANCELED if
 * either lookup fails; otherwise updateViews fills the layout and onClick dispatches the buttons.
 * The booking and updatedOffice fields are shared state that updateViews and onClick dereference,
 * so both must be set before either runs. Listeners are registered with BookingManager in onResume
 * and removed in onDestroy, and the cancel and deallocate screens report back through
 * onActivityResult, which requests a phase change.
 */
package app.driver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.event.OfficeUpdatedEvent;
import com.dorsavia.android.driver.model.BookingData;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Activity showing booking details and allowing to cancel or deallocate the booking or to switch it to on the way.
 */
public class BookingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The booking on screen: loaded in onCreate from the intent key, and replaced in onResume by
     * the manager's current booking when the ids match.
     */
    BookingData booking;
    BookingManager bookingManager;
    /**
     * Keeps onEventMainThread from stacking office-updated dialogs: it is set when a dialog opens
     * and cleared only through access$2600 when its OK is pressed.
     */
    boolean officeDialogShown = false;
    protected Handler handler = new Handler();
    /**
     * This class only cancels it, in onDestroy through handler.removeCallbacks, so any pending
     * post of it is dropped when the activity is destroyed.
     */
    protected FadeOutRunnable refreshRunnable = new FadeOutRunnable(this);
    protected UpdatedBannerListener actionHandler = new UpdatedBannerListener(this);
    /**
     * Kept out of bookingManager.bookingListeners while an on-the-way switch is requested, and put
     * back on the next onResume.
     */
    private BookingUpdateListener bookingListener = new BookingUpdateListener(this);
    /**
     * Office of the shown booking; updateViews and onClick read its extrasAllowed without a null
     * check, which is why onCreate only proceeds when dismissRetryDialog has found it.
     */
    private Office updatedOffice;
    /**
     * updateViews forces this to true and then toggles it, so every redraw leaves the via points
     * collapsed until the driver taps the container.
     */
    private Boolean viaPointsExpanded = true;
    private BookingActivityPhaseListener bookingCallback = new BookingActivityPhaseListener(this);

    /**
     * The office-updated dialog's OK (ToolbarClickForwarder): a later office update may show the
     * dialog again.
     */
    static boolean access$2600(BookingActivity activity) {
        activity.officeDialogShown = false;
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.logDebug("");
        setContentView(R.layout.booking_details_activity);
        CrashReporter.setViewVisibility(this, R.id.booking_updated_container, View.GONE);
        // One shared manager serves the current booking, both listener registrations and every
        // phase change requested from this screen.
        bookingManager = BookingManager.getInstance(AppContext.getInstance());
        // Get booking details from the activity arguments
        String bookingKey = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The same decoded extra name is reused further down to put the booking key back into
            // a failure result.
            bookingKey = extras.getString(decodeString2(31, 17, 6));
            if (bookingKey != null && bookingKey.length() > 0) {
                OfficeSelector os = OfficeSelector.getInstance(AppContext.getInstance());
                // With no current user, the lookup runs with uid -1.
                long uid = os.currentUser != null ? os.currentUser.id : -1;
                booking = BookingData.find(uid, bookingKey);
            }
            // finish() only schedules the close, so the method continues; dismissRetryDialog then
            // sees a null booking and returns false, and the failure branch below replaces this
            // result with its own canceled intent.
            if (booking == null) {
                ToastUtils.showError(getString(R.string.generic_error_force_refresh_option_available_in_menu));
                Intent res = new Intent();
                setResult(Activity.RESULT_CANCELED, res);
                finish();
            }
        } else {
            // Without any extras there is no key to look up, so the activity closes with an empty
            // canceled result.
            AppLog.logInfo(decodeString2(20, 10, 56));
            Intent res = new Intent();
            setResult(Activity.RESULT_CANCELED, res);
            finish();
        }
        // True only when both the booking and its office were found, which updateViews requires.
        if (dismissRetryDialog()) {
            updateViews();
            // button click handlers
            int[] buttons = new int[]{R.id.booking_button_extras, R.id.button_on_the_way, R.id.button_deallocate, R.id.button_cancel, R.id.via_points_main_container};
            // All five views share this activity as their listener and onClick tells them apart by
            // id, so a new button needs both an entry in this array and a case there.
            for (final int actionId : buttons) {
                findViewById(actionId).setOnClickListener(this);
            }
        } else {
            String message = decodeString2(0, 0, 136);
            AppLog.logWarning(message);
            Intent res = new Intent();
            message = decodeString2(36, 14, 15);
            // The failure result always carries this decoded pair; the booking key is added only
            // when one was supplied, so a caller can tell which booking could not be shown.
            res.putExtra(message, decodeString2(18, 4, 213));
            if (TextUtils.isEmpty(bookingKey)) {
                String info = decodeString2(16, 0, 241);
                AppLog.logInfo(info);
            } else {
                message = decodeString2(31, 17, 6);
                res.putExtra(message, bookingKey);
            }
            setResult(Activity.RESULT_CANCELED, res);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.logDebug("");

        // Take the manager's current booking if it is the one shown here
        BookingManager bm = bookingManager;
        // The manager's copy is taken when it has the same id, so phase changes the manager
        // recorded while this screen was paused show up on return; a manager booking with another
        // id leaves the shown one unchanged.
        BookingData contextBooking = bm.currentBooking;
        if (contextBooking != null && contextBooking.id.equals(booking.id)) {
            booking = contextBooking;
            updateViews();
        }

        // Add and register all booking event listeners
        if (!bookingManager.bookingListeners.contains(bookingListener)) {
            // The contains check keeps repeated resumes from registering the same listener twice.
            bookingManager.bookingListeners.add(bookingListener);
        }
        // Registered on every resume but removed only in onDestroy.
        bookingManager.addPhaseListener(bookingCallback, 0);
    }

    @Override
    public void onPause() {
        AppLog.logDebug("");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        AppLog.logDebug("");
        // Undoes onResume's registrations; indexOf with remove(int) takes out a single entry and
        // does nothing when the listener was already removed by the on-the-way action.
        bookingManager.removePhaseListener(bookingCallback);
        int index = bookingManager.bookingListeners.indexOf(bookingListener);
        if (index != -1) {
            bookingManager.bookingListeners.remove(index);
        }
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaving with back reports RESULT_OK with an empty intent, unlike the failure paths in
        // onCreate, which report RESULT_CANCELED.
        Intent res = new Intent();
        setResult(Activity.RESULT_OK, res);
        super.onBackPressed();
    }

    /**
     * Handles office updated event: shows the updated office dialog once and refreshes the views.
     */
    public void onEventMainThread(OfficeUpdatedEvent event) {
        AppLog.logDebug(decodeString2(12, 33, 108));
        // Events without an updated office are ignored entirely, including the redraw.
        if (event.hasUpdatedOffice()) {
            // Only the first update opens a dialog; later ones while it is open still update the
            // office and the views below.
            if (!officeDialogShown) {
                officeDialogShown = true;
                ToolbarClickForwarder listener = new ToolbarClickForwarder(this);
                String officeName = event.getUpdatedOffice().name;
                // An empty office name is replaced by a decoded fallback before it is formatted
                // into the message.
                if (TextUtils.isEmpty(officeName)) {
                    officeName = decodeString2(38, 52, 235);
                }
                String message = String.format(getString(R.string.office_updated_fmt), officeName);
                createButtonDialog(getString(R.string.generic_dialog_attention_title), message, getString(R.string.dialog_button_ok), listener);
            }
            // The office is replaced whether or not a dialog was shown, so the extras controls in
            // updateViews follow the latest office.
            updatedOffice = event.getUpdatedOffice().getOffice();
            updateViews();
        }
    }

    /**
     * Returns true only when a booking exists and its office record yields a non-null office. A
     * missing record returns false, and a record without an office sets updatedOffice to null.
     */
    private boolean dismissRetryDialog() {
        // Look up the office of the booking; true if one was found
        boolean validOffice = false;
        if (booking != null) {
            try {
                String bookingKey = booking.getOfficePk();
                OfficeStore officeStore = OfficeStore.getInstance(AppContext.getInstance());
                OfficeSelector os = OfficeSelector.getInstance(AppContext.getInstance());
                long uid = os.currentUser != null ? os.currentUser.id : -1;
                OfficeRecord officeRecord = officeStore.findByKey(uid, bookingKey);
                if (officeRecord != null) {
                    updatedOffice = officeRecord.getOffice();
                    if (updatedOffice != null) {
                        validOffice = true;
                    }
                }
            } catch (Exception e) {
                // Any exception from the lookup is logged with its message; updatedOffice is
                // cleared and false is returned, so onCreate closes the screen.
                AppLog.logInfo(decodeString2(5, 46, 19) + e.getMessage());
                updatedOffice = null;
            }
        }
        return validOffice;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.booking_button_extras: {
                // Same condition that updateViews uses to enable this button, so a disabled button
                // and a refused click agree.
                if (updatedOffice.extrasAllowed && booking.hasExtras()) {
                    Intent mIntent = new Intent(this, ExtrasActivity.class);
                    String key = decodeString2(34, 17, 0);
                    mIntent.putExtra(key, booking);
                    startActivity(mIntent);
                }
                break;
            }
            case R.id.button_on_the_way: {
                OfficeSelector os = OfficeSelector.getInstance(AppContext.getInstance());
                // Here uid holds the user's status, not an id; with no current user it is 0 and
                // the click is refused.
                long uid = os.currentUser != null ? os.currentUser.status : 0;
                if (uid != 1) {
                    ToastUtils.showError(R.string.generic_error_you_need_to_be_in_available_state_to_proceed);
                    break;
                }
                BookingManager bm = bookingManager;
                BookingData bd = bm.currentBooking;
                // With no current booking in the manager the switch is allowed; otherwise the
                // manager's booking must not be active.
                boolean canSwitchToOnTheWay = bd != null ? !BookingState.isActive(bd.status) : true;
                if (!canSwitchToOnTheWay) {
                    ToastUtils.showError(R.string.generic_error_you_need_to_complete_booking_first);
                    break;
                }

                // stop listening for booking updates before switching the booking to on the way
                int index = bookingManager.bookingListeners.indexOf(bookingListener);
                // Removing the listener first means updates sent through bookingListeners during
                // or after the phase change no longer reach this screen until onResume adds it
                // back.
                if (index != -1) {
                    bookingManager.bookingListeners.remove(index);
                }
                // Requests phase 20 for the shown booking; updateViews keeps offering deallocate
                // for status 20 but no longer offers on the way.
                bookingManager.changePhase(booking, 20, null);
                break;
            }
            case R.id.button_deallocate: {
                Intent mIntent = new Intent();
                String key = decodeString2(29, 1, 84);
                // The request code is also sent as an extra under a decoded key; onActivityResult
                // handles codes 4 and 3 the same way.
                mIntent.putExtra(key, 4);
                mIntent.setComponent(new ComponentName(getPackageName(), DeallocateActivity.class.getName()));
                startActivityForResult(mIntent, 4);
                overridePendingTransition(R.anim.activity_slide_in_up, R.anim.fade_out);
                break;
            }
            case R.id.button_cancel: {
                Intent mIntent = new Intent();
                String key = decodeString2(29, 1, 84);
                // Mirrors the deallocate case, with request code 3 and the cancel reason screen.
                mIntent.putExtra(key, 3);
                mIntent.setComponent(new ComponentName(getPackageName(), BookingCancelReasonActivity.class.getName()));
                startActivityForResult(mIntent, 3);
                overridePendingTransition(R.anim.activity_slide_in_up, R.anim.fade_out);
                break;
            }
            case R.id.via_points_main_container: {
                // Only the via points header toggles; entries are rebuilt only by updateViews.
                toggleViaPoints();
                break;
            }
        }
    }

    /**
     * Updates all view elements with values from the supplied booking.
     */
    protected final void updateViews() {
        // Compute displayable state variables
        boolean contextOnTheWay = false;
        // All three flags default to hidden; each is turned on only by the status checks below.
        boolean contextDeallocate = false;
        boolean contextCancel = false;
        // Booking state
        int uid = booking.status;
        // On the way is offered only for status 15, and then only when the manager's current
        // booking is not active and the user status is 1. onClick repeats those last two checks
        // because they can change between a redraw and a tap.
        if (uid == 15) {
            BookingManager bm = bookingManager;
            BookingData contextBooking = bm.currentBooking;
            boolean hasActiveBooking = contextBooking != null ? BookingState.isActive(contextBooking.status) : false;

            if (hasActiveBooking) {
                contextOnTheWay = false;
            } else {
                OfficeSelector os = OfficeSelector.getInstance(AppContext.getInstance());
                long us = os.currentUser != null ? os.currentUser.status : 0;
                contextOnTheWay = (us == 1);
            }
        }

        // Deallocate and cancel availability depend on the booking state
        if (uid == 15 || uid == 20) {
            contextDeallocate = true;
        } else if (uid == 30) {
            contextCancel = true;
        }

        // Show or hide "cancel", "deallocate" and on the way button
        if (contextDeallocate || contextOnTheWay || contextCancel) {
            // The container is shown once any action applies, and each button is then shown or
            // hidden on its own flag.
            CrashReporter.setViewVisibility(this, R.id.booking_action_container, View.VISIBLE);
            int contextButtonStateVis = contextDeallocate ? View.VISIBLE : View.GONE;
            CrashReporter.setViewVisibility(this, R.id.button_deallocate, contextButtonStateVis);

            contextButtonStateVis = contextCancel ? View.VISIBLE : View.GONE;
            CrashReporter.setViewVisibility(this, R.id.button_cancel, contextButtonStateVis);

            int contextActionContainerVis = contextOnTheWay ? View.VISIBLE : View.GONE;

            CrashReporter.setViewVisibility(this, R.id.button_on_the_way, contextActionContainerVis);
        } else {
            CrashReporter.setViewVisibility(this, R.id.booking_action_container, View.GONE);
        }

        // Show or hide Payment failed indicator
        if (uid == 110) {
            // Status 110 and 55 share one indicator view with different texts; every other status
            // hides it.
            CrashReporter.setViewVisibility(this, R.id.payment_failed_indication, View.VISIBLE);
            CrashReporter.setViewText(this, R.id.payment_failed_indication, R.string.booking_payment_failed);
        } else if (uid == 55) {
            CrashReporter.setViewVisibility(this, R.id.payment_failed_indication, View.VISIBLE);
            CrashReporter.setViewText(this, R.id.payment_failed_indication, R.string.booking_payment_payment_processing_delayed); 
        } else {
            CrashReporter.setViewVisibility(this, R.id.payment_failed_indication, View.GONE);
        }

        CrashReporter.setViewText(this, R.id.pickup_address, booking.pickupLocation.address);
        // Without a drop-off location both the address and the distance are hidden, so no distance
        // is computed.
        if (booking.dropoffLocation != null) {
            CrashReporter.setViewText(this, R.id.dropoff_address, booking.dropoffLocation.address);
            CrashReporter.setViewVisibility(this, R.id.dropoff_address, View.VISIBLE);
            CrashReporter.setViewText(this, R.id.distance, BookingFormatter.formatDistance(booking));
        } else {
            CrashReporter.setViewText(this, R.id.dropoff_address, getString(R.string.booking_details_no_dropoff_location));
            CrashReporter.setViewVisibility(this, R.id.dropoff_address, View.GONE);
            CrashReporter.setViewVisibility(this, R.id.distance, View.GONE);
        }

        // And the booking date/time
        String datePattern = decodeString2(28, 46, 196);
        // Date and time both come from pickupTime, formatted with two different decoded patterns.
        CrashReporter.setViewText(this, R.id.pickup_date, CrashReporter.formatDateWithPattern(booking.pickupTime, datePattern));
        datePattern = decodeString2(36, 43, 237);
        CrashReporter.setViewText(this, R.id.pickup_time, CrashReporter.formatDateWithPattern(booking.pickupTime, datePattern));

        // Set accessibility icons
        BoolFlags af = booking.accessibility;
        // Icons are set only when at least one option is on; otherwise the whole container is
        // hidden and the icons are left as they were.
        if (af.anyEnabled()) {
            ((ImageView) findViewById(R.id.accessibility_baby)).setImageResource(af.optionA ? R.drawable.accessibility_baby_active
                    : R.drawable.accessibility_baby_inactive);
            ((ImageView) findViewById(R.id.accessibility_baby_chair)).setImageResource(af.optionB ? R.drawable.accessibility_baby_chair_active
                    : R.drawable.accessibility_baby_chair_inactive);
            ((ImageView) findViewById(R.id.accessibility_wheel_chair)).setImageResource(af.optionC ? R.drawable.accessibility_wheel_chair_active
                    : R.drawable.accessibility_wheel_chair_inactive);
            ((ImageView) findViewById(R.id.accessibility_guide_dog)).setImageResource(af.optionD ? R.drawable.accessibility_guide_dog_active
                    : R.drawable.accessibility_guide_dog_inactive);

            CrashReporter.setViewVisibility(this, R.id.accessibility_container, View.VISIBLE);
        } else {
            CrashReporter.setViewVisibility(this, R.id.accessibility_container, View.GONE);
        }

        CrashReporter.setViewText(this, R.id.param_passenger_count, String.valueOf(booking.passengerCount));
        int luggageVal = booking.luggageCount;
        ((ImageView) findViewById(R.id.param_luggage_count_icon)).setImageResource(luggageVal > 0 ? R.drawable.booking_param_lugagge_count_active
                : R.drawable.booking_param_lugagge_count_inactive);
        TextView luggageView = (TextView) findViewById(R.id.param_luggage_count);
        luggageView.setText(String.valueOf(luggageVal));
        // Luggage icon and text colour both switch on a count above zero, so a count of 0 shows
        // the inactive look.
        luggageView.setTextColor(getResources().getColor(luggageVal > 0 ? R.color.A : R.color.C));
        CrashReporter.setViewText(this, R.id.fullname, booking.passengerName);
        CrashReporter.setViewText(this, R.id.booking_key, getString(R.string.active_booking_details_view_id) + booking.reference);
        // A null flight number hides its container; an empty string would still be shown.
        if (booking.flightNumber != null) {
            CrashReporter.setViewText(this, R.id.flight_number, booking.flightNumber);
            CrashReporter.setViewVisibility(this, R.id.flight_number_container, View.VISIBLE);
        } else {
            CrashReporter.setViewVisibility(this, R.id.flight_number_container, View.GONE);
        }

        // Show booking extras
        ArrayList<ExtraItem> extras = booking.getExtras();
        // Extras show when the booking's list is non-empty, or when the office allows extras and
        // the booking has them even with a null or empty list; in that second case the loop does
        // not run and both text views get empty strings.
        boolean hasExtras = extras != null && extras.size() > 0;
        hasExtras = hasExtras || updatedOffice.extrasAllowed && booking.hasExtras();
        if (hasExtras) {
            StringBuilder extraNames = new StringBuilder();
            StringBuilder extraScores = new StringBuilder();
            // The null check is repeated in the loop condition because hasExtras can be true while
            // extras is null.
            for (int i = 0; extras != null && i < extras.size(); i++) {
                // Append extras
                ExtraItem item = extras.get(i);
                String extraName = item.description;
                if (TextUtils.isEmpty(extraName)) {
                    extraName = decodeString2(38, 70, 176);
                }
                extraNames.append(String.format(decodeString2(38, 78, 54), extraName));
                extraScores.append(CrashReporter.formatCurrency(Locale.getDefault(), item.price, booking.currency));
                // The separator goes between entries only: three extras give two separators in
                // each column, keeping each name on the same line as its price.
                if (i < extras.size() - 1) {
                    extraNames.append(decodeString2(40, 105, 95));
                    extraScores.append(decodeString2(40, 105, 95));
                }
            }
            CrashReporter.setViewText(this, R.id.extras_name_list, extraNames.toString());
            CrashReporter.setViewText(this, R.id.extras_value_list, extraScores.toString());
            CrashReporter.setViewVisibility(this, R.id.booking_extras_container, View.VISIBLE);
        } else {
            CrashReporter.setViewVisibility(this, R.id.booking_extras_container, View.GONE);
        }

        // Enable extras action if the office allows extras for this booking
        if (updatedOffice.extrasAllowed && booking.hasExtras()) {
            // Enabling follows the office permission and the booking's extras together, matching
            // the check in onClick.
            CrashReporter.setViewEnabled(this, R.id.booking_button_extras, true);
        } else {
            CrashReporter.setViewEnabled(this, R.id.booking_button_extras, false);
        }

        if (booking.extraInfo != null) {
            CrashReporter.setViewText(this, R.id.extra_info, booking.extraInfo);
            CrashReporter.setViewVisibility(this, R.id.extra_info_container, View.VISIBLE);
        } else {
            CrashReporter.setViewVisibility(this, R.id.extra_info_container, View.GONE);
        }

        // Payment method
        int paymentText = R.string.payment_method_other;
        // Payment methods other than card, cash and account keep the generic other label.
        switch (booking.paymentMethod) {
            case CARD:
                paymentText = R.string.payment_method_card;
                break;
            case CASH:
                paymentText = R.string.payment_method_cash;
                break;
            case ACCOUNT:
                paymentText = R.string.payment_method_account;
                break;
        }
        CrashReporter.setViewText(this, R.id.payment_method, getString(paymentText));

        // Price, if available
        boolean priceDisplayed = booking.price != null || booking.priceDetails != null;
        // Either a plain price or price details is enough to show the price view, and
        // getFormattedPrice builds the text.
        CrashReporter.setViewVisibility(this, R.id.price, priceDisplayed ? View.VISIBLE : View.GONE);
        if (priceDisplayed) {
            CrashReporter.setViewText(this, R.id.price, booking.getFormattedPrice(Locale.getDefault()));
        }

        // Booking way points
        ArrayList<BookingLocation> viaPoints = booking.waypoints;
        // waypoints is read without a null check; an empty list hides the section.
        if (viaPoints.size() > 0) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            ViewGroup viaPointsContainer = (ViewGroup) findViewById(R.id.via_points_container);
            // Clearing first keeps repeated redraws from duplicating entries.
            viaPointsContainer.removeAllViews();

            // Add via points
            for (int i = 0; i < viaPoints.size(); i++) {

                // Inflate and customize entry
                ViewGroup entry = (ViewGroup) mInflater.inflate(R.layout.booking_details_via_point_entry, null);
                TextView entryField = (TextView) entry.findViewById(R.id.via_point);
                String viaPointDesc = viaPoints.get(i).address;
                if (TextUtils.isEmpty(viaPointDesc)) {
                    viaPointDesc = decodeString2(38, 70, 176);
                }
                // Entries are numbered from 1, so the first via point is labelled 1, not 0.
                entryField.setText(String.format(decodeString2(35, 78, 208), (i + 1), viaPointDesc));

                // Add entry
                viaPointsContainer.addView(entry);
            }

            // Apply fonts to the content layout
            ViewGroup rootView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            // Fonts are applied to the whole content view after the entries are added, so the new
            // rows are included.
            CrashReporter.applyFonts(this, rootView);

            // Setting true and then toggling always ends collapsed, whatever the state was before
            // the redraw.
            viaPointsExpanded = true;
            toggleViaPoints();
            CrashReporter.setViewVisibility(this, R.id.via_points_main_container, View.VISIBLE);
        } else {
            CrashReporter.setViewVisibility(this, R.id.via_points_main_container, View.GONE);
        }
    }

    private void toggleViaPoints() {
        // Flips the state, then sets the label with the waypoint count and sets the container's
        // enabled state and visibility to match.
        viaPointsExpanded = viaPointsExpanded ? false : true;
        int labelResId = viaPointsExpanded ? R.string.active_booking_details_view_way_points_expanded : R.string.active_booking_details_view_way_points_collapsed;
        String viaPointsLabel = String.format(getString(labelResId), booking.waypoints.size());
        CrashReporter.setViewText(this, R.id.via_points_label, viaPointsLabel);
        CrashReporter.setViewEnabled(this, R.id.via_points_container, viaPointsExpanded);
        CrashReporter.setViewVisibility(this, R.id.via_points_container, viaPointsExpanded ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes come from the cancel and deallocate screens and are handled alike;
        // any other code goes to the base class.
        switch (requestCode) {
            case 4:
            case 3: {
                if (resultCode == Activity.RESULT_OK) {
                    String key = decodeString2(32, 1, 76);
                    int reasonCode = data.getIntExtra(key, -1);
                    key = decodeString2(27, 1, 95);
                    data.getStringExtra(key);
                    // The reason code picks the phase: 1003 becomes reason 3 with phase 75, 5
                    // stays reason 5 with phase 70, and the default of -1 for a missing extra is
                    // only logged, with no phase change.
                    if (reasonCode >= 1000) {
                        reasonCode -= 1000;
                        // onProgress(1000) is called before each phase change is requested.
                        onProgress(1000);
                        BookingManager.getInstance(AppContext.getInstance()).changePhase(booking, 75, reasonCode);
                    } else if (reasonCode >= 0) {
                        onProgress(1000);
                        BookingManager.getInstance(AppContext.getInstance()).changePhase(booking, 70, reasonCode);
                    } else {
                        String message = decodeString2(22, 10, 178) + reasonCode;
                        AppLog.logInfo(message);
                    }
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    /**
     * Builds a string of 41 - lengthKey bytes. The first byte is 115 - charKey, and each later
     * byte is the previous one plus encodedStrings2[idx] - 1, reading the table from indexKey + 4
     * upward. The bytes become chars through the String(byte[], int) constructor with high byte 0,
     * and the result is interned, so equal results share one instance.
     */
    private static String decodeString2(int lengthKey, int charKey, int indexKey) {
        int idx = indexKey + 4;
        int chr = 115 - charKey;
        int cnt = 41 - lengthKey;
        byte[] aStr = new byte[cnt];
        int last = cnt - 1;
        int i = 0;
        // With lengthKey of 41 the array is empty and the first store throws; a larger lengthKey
        // makes the array size negative. Each call reads cnt - 1 table entries, which must stay
        // inside encodedStrings2.
        while (true) {
            aStr[i] = (byte) chr;
            if (i == last) {
                return new String(aStr, 0).intern();
            }
            i++;
            chr = encodedStrings2[idx] + chr - 1;
            idx++;
        }
    }

    /**
     * Difference table read only by decodeString2; calls start at different offsets, and their
     * ranges may overlap.
     */
    private static final byte[] encodedStrings2 = {
            53, 29, 6, -20, 14, 1, -3, -1, 6, -6, 14, 1, -3, -1, 6, -6, -7, 11, -4, 14, 1, -2, 4, 46, 1, -2, 4, -81,
            74, 6, -77, 83, -12, -3, 4, 6, 6, -6, -70, 80, -8, 1, 4, -5, 3, -68, 84, -13, 16, 1, -10, 6, -6, 13, -70,
            -11, 70, -39, 79, -56, 6, 7, -14, 10, 7, -83, 70, 20, -3, -1, -16, 19, -82, 78, -3, 11, 1, -9, 6, -6, -12,
            -3, 19, -3, 0, -14, 11, -4, -12, 13, 5, -15, 15, 2, -20, 5, 13, -10, 2, -12, -3, 19, -3, 0, -14, 15, -7,
            15, 1, -17, 7, -1, 20, -1, 3, 5, 14, -16, 0, -67, 79, -8, 19, -86, 80, -8, 1, 4, -5, 3, -68, 84, -13, 16,
            1, -10, 6, -6, 13, -68, -10, 8, 7, -8, -7, -67, 73, -6, 22, -16, -68, 66, 3, 1, 3, 15, 1, -82, 85, -4, -78,
            85, -11, -2, -68, 80, -8, 1, 4, -5, 3, -68, 84, -13, 16, 1, -10, 6, -6, 13, 1, 1, 6, 9, -20, 12, -2, -4,
            -67, 83, -12, -3, 19, -3, 0, -77, 74, -4, -41, -25, 1, 1, 1, -24, -11, 46, 1, 1, 1, -44, 69, 1, 64, -53,
            -13, 6, 79, -8, 1, 4, -5, 3, -5, 21, -13, 16, 1, -10, 6, -6, 13, -19, 15, -3, 11, 1, -9, 6, -6, 1, 1, 1,
            -13, 52, 1, -10, -6, 12, 1, -75, 73, -6, 22, -16, -68, 67, 14, 1, -3, -1, 6, -6, -22, 28, -74, 73, -2, 14,
            -12
    };
}
