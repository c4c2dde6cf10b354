/*
 * Shows a booking's duration, distance and price in a dialog-sized window and lets the driver
 * override whichever of them the booking's office permits, then hands the result to
 * BookingManager. onCreate reads the booking from the launching intent, looks up its office,
 * enables the matching inputs, wires their listeners and may start a refresh. onResume and onPause
 * attach and detach two listeners, so manager callbacks are registered only while the activity is
 * resumed. The boolean fields record what the driver edited and which asynchronous steps are
 * pending; onSaveInstanceState keeps them across recreation, and refreshViews reads them so it
 * does not overwrite edited text. The static helpers let the separate listener classes set single
 * flags and run the confirm path.
 */
package app.driver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.event.OfficeUpdatedEvent;
import com.dorsavia.android.driver.model.BookingData;

import java.util.Locale;

public class BookingActivity2
    extends BaseActivity
{

    /**
     * Source bytes for decryptString, which builds the log messages and bundle keys used below
     * from slices of it. Some entries are also read directly as start, length or key arguments, so
     * editing or reordering any entry changes both the strings and those arguments.
     */
    static final byte[] encodedStrings6 = {
        61, 10, -68, 97, -1, 14, 1, 2, 6, -83, 
        72, -1, 16, -83, 66, 3, 18, -10, 14, -16, 
        -68, 67, 14, 1, -3, -1, 6, -6, -58, -11, 
        81, 0, 5, 1, -9, -6, 11, 14, -88, 74, 
        12, -83, 73, -6, 19, -82, 67, 4, 1, 10, 
        -77, 68, -1, 14, -10, 3, 8, 1, -6, 0, 
        -67, 67, 24, -88, 68, -1, 2, -65, 80, -8, 
        1, 4, -5, 3, -68, 88, -14, 2, 4, -6, 
        -68, 74, 6, -77, 85, -11, 2, 11, -82, 69, 
        6, -7, 12, 4, -7, -10, 8, 7, -8, -7, 
        -67, 73, -6, 22, -16, -68, 66, 3, 1, 3, 
        15, 1, -82, 85, -4, -78, 85, -11, -2, -68, 
        67, 14, 1, -3, -1, 6, -6, -70, 78, -11, 
        14, -12, 7, -1, 14, 11, 19, -4, -70, 78, 
        -83, 66, 2, 11, -6, -68, 85, -4, -78, 83, 
        -12, 15, 2, -4, 4, -12, -68, 66, 3, 18, 
        -10, 14, -16, -68, 67, 14, 1, -3, -1, 6, 
        -6, -70, 80, -12, 9, -4, -1, 18, -1, 14, 
        1, 2, 6, -83, 72, -1, 16, -83, 66, 3, 
        18, -10, 14, -16, -68, 67, 14, 1, -3, -1, 
        6, -6, 22, 8, 7, -8, -7, -67, 66, 12, 
        12, -21, 25, -5, -82, 73, -6, 22, -16, -68, 
        66, 3, 1, 3, 15, 1, -82, 85, -4, -78, 
        67, 14, 1, -3, -1, 6, -6, -70, 78, -11, 
        14, -12, 7, -1, 14, -80, 29, -1, -7, 16, 
        -11, 2, 6, -6, -70, 80, 8, -16, 14, 1, 
        -8, -4, 1, 2, 10, -65, -11, 86, -4, -11, 
        -2, 20, -10, 6, -6, -70, 85, -11, -2, -68, 
        66, 3, 18, -10, 14, -16, -68, 67, 14, 1, 
        -3, -1, 6, -6, -70, 80, -12, 9, -4, -1, 
        18, -83, 77, 4, -11, -1, 12, 1, 14, 3, 
        18, -10, 14, -16, -5, 4, 14, 1, -3, -1, 
        6, -6, -7, 17, -12, 9, 6, 11, 2, -18, 
        14, -10, 3, 34, 6, -11, 2, 6, -6, -70, 
        80, 8, -16, 14, 1, -8, -4, 1, 2, 10, 
        -65, -11, 68, 13, -1, 4, -3, -6, 16, -10, 
        6, -6, -70, 85, -11, -2, -68, 67, 14, 1, 
        -3, -1, 6, -6, -56, -12, 13, 5, -15, 15, 
        2, -10, 6, -6, -70, 86, -4, -11, -2, 20, 
        -14, -68, 66, 6, 15, -14, 14, -81, 69, 6, 
        11, 2, -18, 14, -10, 3, -68, 80, 4, -81, 
        69, 18, -2, -16, 20, -10, 7, 0, -77, 73, 
        -6, 19, -82, 67, 4, 1, 10, -77, 80, 8, 
        -16, 14, 1, -8, -4, 1, 2, 10, 13, -1, 
        4, -3, -6, 16, -14, -5, 20, -12, 13, 5, 
        -15, 15, 2, -20, 18, -10, 10, -9, 6, 6, 
        -6, -4, -11, -2, 20, -14, -5, 20, -12, 13, 
        5, -15, 15, 2, -20, 18, -10, 10, -9, 6, 
        6, -6, 14, 1, -3, -1, 6, -6, -12, 13, 
        -17, 5, 13, -1, 4, -3, -12, 3, 6, 15, 
        -14, 14, -18, 6, 6, 11, 2, -20, 5, 13, 
        0, -7, 46, 1, -2, 4, -81, 74, 6, -77, 
        83, -12, -3, 4, 6, 6, -6, -70, 80, -8, 
        1, 4, -5, 3, -68, 84, -13, 16, 1, -10, 
        6, -6, 13, -70, -11, 70, -39, -12, 15, 2, 
        -4, 4, -8, 6, -6, -70, 69, -2, 20, -18, 
        -64, 71, 13, -2, -1, -76, 84, -17, 22, -16, 
        0, -26, 38, 6, 2, -18, 14, -10, 3, -17, 
        34, -18, 20, -14, 20, -1, 3, 5, 14, -16, 
        0, -67, 79, -8, 19, -86, 80, -8, 1, 4, 
        -5, 3, -68, 84, -13, 16, 1, -10, 6, -6, 
        13, -68, -10, 8, 7, -8, -7, -67, 83, -12, 
        -1, 3, 5, 14, -16, -68, 66, -64, 67, 14, 
        1, -3, -1, 6, -6, -70, 80, -12, 9, -4, 
        -1, 18, 6, 11, 2, -15, 18, -2, -18, 20, 
        -12, 13, 5, -15, 15, 2, -20, 18, -10, 10, 
        -9, 6, 6, -6, -10, 8, 7, -8, -7, -67, 
        73, -6, 22, -16, -68, 66, 3, 1, 3, 15, 
        1, -82, 85, -4, -78, 85, -11, -2, -68, 80, 
        -8, 1, 4, -5, 3, -68, 84, -13, 16, 1, 
        -10, 6, -6, 13, 3, -8, -5, 3, 34, 6, 
        -83, 73, -6, 22, -12, 6, -6, -70, 66, 3, 
        1, 3, 15, 1, -82, 85, -4, -78, 80, -8, 
        1, 4, -5, 3, -68, 84, -13, 16, 1, -10, 
        6, -6, 13, 6, 11, 2, -20, 15, 3, -10, 
        -4, 16, 2, 6, -20, 5, 13, 0, -7, -4, 
        -11, -2, 20, -14, -5, 20, -12, 13, 5, -15, 
        15, 2, -20, 6, 12, 0, -8, 1, 1
    };
    /**
     * Only ever combined with constants by bitwise AND to form decryptString arguments, so
     * changing it changes those strings.
     */
    private static int xorMask = 107;
    TextView durationView;
    private ImageButton durationPickerButton;
    EditText distanceInput;
    private ImageButton distanceClearButton;
    private TextView priceView;
    EditText priceInput;
    private ImageButton priceClearButton;
    private TextView distanceView;
    /**
     * Created with the activity, so it posts to the main thread; access$2700 runs
     * PriceOverrideRunnable through it.
     */
    Handler handler = new Handler();
    BookingManager bookingManager;
    BookingData booking;
    Office office;
    /**
     * Set by access$4500 when the driver uses the duration picker; the confirm paths treat
     * duration as changed only when this is true.
     */
    boolean durationEdited;
    /**
     * True once the distance text is the driver's own. refreshViews then leaves distanceInput
     * alone, and onSaveInstanceState saves its text.
     */
    boolean distanceEdited;
    boolean wasDistanceRestored;
    boolean priceRestored;
    boolean priceEdited;
    /**
     * Keeps the permissions-changed dialog in onEventMainThread from being shown again while set;
     * access$4400 clears it.
     */
    boolean permissionDialogShown;
    /**
     * Set after the confirm path changes the booking's phase; together with autoRefreshPending and
     * confirmPending it makes onResume show progress again.
     */
    boolean saving;
    /**
     * Set when onCreate starts the automatic refresh, and checked there so a recreated activity
     * does not start a second one; access$3900 clears it.
     */
    boolean autoRefreshPending;
    /**
     * Also blocks the automatic refresh in onCreate; set by access$4300.
     */
    boolean fetchPending;
    /**
     * Set by dismissRetryDialog while a price update runs, which blocks another update until
     * access$3000 clears it.
     */
    boolean confirmPending;
    /**
     * Built once in the constructor so onPause removes the same instances that onResume added.
     */
    private BookingPhaseListener managerListener;
    private TripUpdateListener bookingListener;
    /** The price confirmation (DialogOwner) is up. */
    boolean dialogShown;
    boolean ready;

    public BookingActivity2()
    {
        bookingManager = null;
        booking = null;
        office = null;
        durationEdited = false;
        distanceEdited = false;
        wasDistanceRestored = false;
        priceRestored = false;
        priceEdited = false;
        permissionDialogShown = false;
        saving = false;
        autoRefreshPending = false;
        fetchPending = false;
        confirmPending = false;
        managerListener = new BookingPhaseListener(this);
        bookingListener = new TripUpdateListener(this);
        ready = false;
    }

    /**
     * Each of these one-line static helpers lets a listener class set or clear one flag and
     * returns the value it stored.
     */
    static boolean access$2600(BookingActivity2 activity)
    {
        activity.priceRestored = true;
        return true;
    }

    /**
     * Confirm path: validates the price and distance overrides the office allows and the driver
     * edited, persists the booking when something changed, then either hands off to
     * PriceOverrideRunnable or moves the booking to phase 100.
     */
    static void access$2700(BookingActivity2 activity)
    {
        if (activity.booking != null)
        {
            boolean invalid = false;
            // An unparsable price marks the input invalid but still lets the distance check run,
            // so both overrides are examined before anything is saved.
            if (activity.office.priceOverrideAllowed && activity.priceEdited)
            {
                Double price = CrashReporter.parseRoundedNumber(Locale.getDefault(), activity.priceInput.getText().toString());
                if (price != null)
                {
                    activity.booking.priceOverride = price;
                } else
                {
                    invalid = true;
                }
            }
            if (activity.office.distanceOverrideAllowed && activity.distanceEdited)
            {
                Double distance = activity.parseDistance();
                if (distance != null)
                {
                    activity.booking.distanceOverride = distance;
                } else
                {
                    invalid = true;
                }
            }
            // By operator precedence this reads as "nothing was edited, or an input was invalid";
            // in either case the booking is not persisted.
            if (!activity.priceEdited && !activity.distanceEdited && !activity.durationEdited || invalid)
            {
                int start = -encodedStrings6[546];
                int length = start + 1;
                AppLog.logDebug(decryptString(start, length, length | 0x194));
            } else
            {
                AppLog.logDebug(decryptString(encodedStrings6[333], encodedStrings6[0], 531));
                activity.bookingManager.persistBooking(activity.booking, false);
            }
            // An invalid input stops the flow at the error toast below; the booking's phase is not
            // changed.
            if (!invalid)
            {
                // With an edited price, the next step is left to PriceOverrideRunnable on the
                // main-thread handler instead of changing the phase here.
                if (activity.priceEdited)
                {
                    activity.handler.post(new PriceOverrideRunnable(activity));
                    return;
                }
                // Reached also when nothing was edited. Setting saving makes onResume re-show
                // progress if the activity is paused before the phase change finishes.
                activity.bookingManager.changePhase(activity.booking, 100, null);
                activity.saving = true;
                activity.onProgress(1000);
                return;
            }
            ToastUtils.showError(R.string.invalid_value_for_override_error_msg);
            return;
        }
        // With no booking, the confirm path only logs.
        AppLog.logWarning(decryptString(encodedStrings6[16], encodedStrings6[75] + 1, 773));
    }

    static boolean access$3000(BookingActivity2 activity)
    {
        activity.confirmPending = false;
        return false;
    }

    /**
     * Builds the same picker that DurationPickerClickListener shows, with a fresh callback bound
     * to this activity.
     */
    static DurationPickerDialog access$3400(BookingActivity2 activity, int hours, int minutes)
    {
        DurationPickerCallback callback = new DurationPickerCallback(activity);
        return new DurationPickerDialog(activity, callback, hours, minutes);
    }

    static boolean access$3900(BookingActivity2 activity)
    {
        activity.autoRefreshPending = false;
        return false;
    }

    static boolean access$4000(BookingActivity2 activity)
    {
        activity.distanceEdited = true;
        return true;
    }

    static boolean access$4300(BookingActivity2 activity)
    {
        activity.fetchPending = true;
        return true;
    }

    static boolean access$4400(BookingActivity2 activity)
    {
        activity.permissionDialogShown = false;
        return false;
    }

    static boolean access$4500(BookingActivity2 activity)
    {
        activity.durationEdited = true;
        return true;
    }

    static boolean access$4600(BookingActivity2 activity)
    {
        activity.priceEdited = true;
        return true;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // The booking comes only from the intent extras at this point; the saved-state copy read
        // further down can replace it.
        if ((intent != null) && (intent.getExtras() != null))
        {
            Bundle extras = intent.getExtras();
            byte keyStart = encodedStrings6[44];
            byte keyLength = encodedStrings6[47];
            if (extras.containsKey(decryptString(keyStart, keyLength, 291 | keyLength)))
            {
                byte keyStart2 = encodedStrings6[44];
                byte keyLength2 = encodedStrings6[47];
                booking = (BookingData)extras.getParcelable(decryptString(keyStart2, keyLength2, 291 | keyLength2));
            }
        }
        // Finishing and returning here means no later code in onCreate runs with a null booking.
        if (booking == null)
        {
            AppLog.logInfo(decryptString(encodedStrings6[7], -1 + encodedStrings6[246], 165));
            finish();
            return;
        }
        bookingManager = BookingManager.getInstance(AppContext.getInstance());
        if (bookingManager == null)
        {
            AppLog.logInfo(decryptString(encodedStrings6[7], encodedStrings6[572], 682));
            finish();
            return;
        }
        // loadBookingAndOffice already calls finish on failure, so onCreate only has to return.
        if (!loadBookingAndOffice())
        {
            return;
        } else
        {
            setContentView(R.layout.trip_details_dialog);
            // Full width, wrapped height and centred, so the window sizes like a dialog.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
            // Each field either shows an enabled input with its clear button or the read-only text
            // view, depending on the office's permission; the two states are set to opposite
            // values.
            boolean priceEditable = office.priceOverrideAllowed;
            CrashReporter.setViewEnabled(this, R.id.price_input, priceEditable);
            CrashReporter.setViewEnabled(this, R.id.price_clear_button, priceEditable);
            CrashReporter.setViewEnabled(this, R.id.price_view, !priceEditable);
            boolean distanceEditable = office.distanceOverrideAllowed;
            CrashReporter.setViewEnabled(this, R.id.distance_input, distanceEditable);
            CrashReporter.setViewEnabled(this, R.id.distance_clear_button, distanceEditable);
            CrashReporter.setViewEnabled(this, R.id.distance_view, !distanceEditable);
            CrashReporter.setViewEnabled(this, R.id.duration_picker_button, office.durationOverrideAllowed);
            durationView = (TextView)findViewById(R.id.duration_view);
            durationPickerButton = (ImageButton)findViewById(R.id.duration_picker_button);
            durationPickerButton.setOnClickListener(new DurationPickerClickListener(this));
            distanceView = (TextView)findViewById(R.id.distance_view);
            distanceInput = (EditText)findViewById(R.id.distance_input);
            distanceInput.addTextChangedListener(new InputFocusTextWatcher(this));
            distanceInput.setOnFocusChangeListener(new FocusLossListener(this));
            distanceClearButton = (ImageButton)findViewById(R.id.distance_clear_button);
            distanceClearButton.setOnClickListener(new UnitsToggleClickListener(this));
            priceView = (TextView)findViewById(R.id.price_view);
            priceInput = (EditText)findViewById(R.id.price_input);
            priceInput.addTextChangedListener(new SearchFocusTextWatcher(this));
            priceClearButton = (ImageButton)findViewById(R.id.price_clear_button);
            priceClearButton.setOnClickListener(new PriceClearClickListener(this));
            ((Button)findViewById(R.id.dialog_button_confirm)).setOnClickListener(new ClickHandler(this));
            ((Button)findViewById(R.id.dialog_button_cancel)).setOnClickListener(new FinishOnClickListener(this));
            // A non-null bundle means recreation. Restored input text marks its field as edited,
            // so refreshViews will not replace it with formatted values.
            if (bundle != null)
            {
                byte messageStart = encodedStrings6[15];
                AppLog.logDebug(decryptString(messageStart, messageStart | 0x20, 230));
                if (bundle.containsKey(decryptString(encodedStrings6[32], encodedStrings6[7], encodedStrings6[42])))
                {
                    priceInput.setText(bundle.getString(decryptString(encodedStrings6[32], encodedStrings6[7], encodedStrings6[42])));
                    priceEdited = true;
                }
                if (bundle.containsKey(decryptString(encodedStrings6[323], encodedStrings6[32], 451)))
                {
                    distanceInput.setText(bundle.getString(decryptString(encodedStrings6[323], encodedStrings6[32], 451)));
                    distanceEdited = true;
                }
                if (bundle.containsKey(decryptString(encodedStrings6[271], encodedStrings6[110], 468)))
                {
                    // The saved booking replaces the one from the intent, which keeps overrides
                    // made before recreation.
                    booking = (BookingData)bundle.getParcelable(decryptString(encodedStrings6[271], encodedStrings6[110], 468));
                }
                if (booking == null)
                {
                    AppLog.logInfo(decryptString(1 + encodedStrings6[246], xorMask & 0xbd, 642));
                    finish();
                } else
                {
                    // Duration has no text input to save, so whether it was edited is derived from
                    // the booking's durationOverride.
                    boolean hasDurationOverride;
                    if (booking.durationOverride != null)
                    {
                        hasDurationOverride = true;
                    } else
                    {
                        hasDurationOverride = false;
                    }
                    durationEdited = hasDurationOverride;
                }
                // onSaveInstanceState writes only flags that are true, so an absent key reads back
                // as the default false.
                saving = bundle.getBoolean(decryptString(encodedStrings6[16], -encodedStrings6[211], 339), false);
                autoRefreshPending = bundle.getBoolean(decryptString(encodedStrings6[31], encodedStrings6[44], 316), false);
                fetchPending = bundle.getBoolean(decryptString(encodedStrings6[31], encodedStrings6[12], encodedStrings6[16]), false);
                confirmPending = bundle.getBoolean(decryptString(encodedStrings6[323], encodedStrings6[271], 135), false);
                wasDistanceRestored = bundle.getBoolean(decryptString(encodedStrings6[323], encodedStrings6[5], encodedStrings6[333]), false);
                priceRestored = bundle.getBoolean(decryptString(encodedStrings6[15], encodedStrings6[103], 289), false);
            }
            // Starts a refresh only when the office asks for one and neither a refresh nor a fetch
            // is already pending, so recreation does not start it twice.
            if (office.refreshOnOpen && !autoRefreshPending && !fetchPending)
            {
                booking.refreshRequested = true;
                boolean forceRefresh = false;
                if (office == null)
                {
                    AppLog.logInfo(decryptString(-encodedStrings6[546], -encodedStrings6[546] & 0xf9, encodedStrings6[89]));
                } else
                {
                    forceRefresh = office.forceRefresh;
                }
                bookingManager.startBookingRefresh(booking, forceRefresh);
                autoRefreshPending = true;
                return;
            }
            return;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppLog.logDebug("");
        if (bookingManager != null)
        {
            // The contains check stops repeated resumes from adding the same listener more than
            // once.
            if (!bookingManager.bookingListeners.contains(bookingListener))
            {
                bookingManager.bookingListeners.add(bookingListener);
            }
            bookingManager.addPhaseListener(managerListener, 1);
        } else
        {
            byte messageStart = encodedStrings6[333];
            AppLog.logInfo(decryptString(messageStart, messageStart | 8, messageStart | 8 | 0x215));
        }
        // Redraws from the booking, replacing the text of inputs the driver has not edited with
        // its formatted values.
        refreshViews();
        // Any step still pending from before a pause or recreation brings the progress display
        // back.
        if (saving || autoRefreshPending || confirmPending)
        {
            onProgress(0);
        }
    }

    @Override
    public void onPause()
    {
        AppLog.logDebug("");
        if (bookingManager != null)
        {
            bookingManager.removePhaseListener(managerListener);
            // Only the first matching entry is removed; onResume adds at most one, so that entry
            // is the only one.
            int index = bookingManager.bookingListeners.indexOf(bookingListener);
            if (index != -1)
            {
                bookingManager.bookingListeners.remove(index);
            }
        } else
        {
            byte messageStart = encodedStrings6[333];
            AppLog.logInfo(decryptString(messageStart, messageStart | 8, messageStart | 8 | 0x215));
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        AppLog.logDebug("");
        // Input text is saved only when edited, and its presence is what marks the field as edited
        // on restore.
        if (priceEdited)
        {
            bundle.putString(decryptString(encodedStrings6[32], encodedStrings6[7], encodedStrings6[42]), priceInput.getText().toString());
        }
        if (distanceEdited)
        {
            bundle.putString(decryptString(encodedStrings6[323], encodedStrings6[32], 451), distanceInput.getText().toString());
        }
        // The booking is always saved so that overrides already written into it survive
        // recreation.
        bundle.putParcelable(decryptString(encodedStrings6[271], encodedStrings6[110], 468), booking);
        if (saving)
        {
            bundle.putBoolean(decryptString(encodedStrings6[16], -encodedStrings6[211], 339), true);
        }
        if (autoRefreshPending)
        {
            bundle.putBoolean(decryptString(encodedStrings6[31], encodedStrings6[44], 316), true);
        }
        if (fetchPending)
        {
            bundle.putBoolean(decryptString(encodedStrings6[31], encodedStrings6[12], encodedStrings6[16]), true);
        }
        if (confirmPending)
        {
            bundle.putBoolean(decryptString(encodedStrings6[323], encodedStrings6[271], 135), true);
        }
        if (wasDistanceRestored)
        {
            bundle.putBoolean(decryptString(encodedStrings6[323], encodedStrings6[5], encodedStrings6[333]), true);
        }
        if (priceRestored)
        {
            bundle.putBoolean(decryptString(encodedStrings6[15], encodedStrings6[103], 289), true);
        }
    }

    /**
     * Finds the booking's office by its office key and the current user's id, using -1 when there
     * is no current user. Returns true only when an office was found; on a null office or any
     * exception it logs, calls finish and returns false, so callers must stop after false.
     */
    private boolean loadBookingAndOffice()
    {
        boolean loaded = false;
        if (booking != null)
        {
            try
            {
                String officePk = booking.getOfficePk();
                OfficeStore officeStore = OfficeStore.getInstance(AppContext.getInstance());
                OfficeSelector officeSelector = OfficeSelector.getInstance(AppContext.getInstance());
                office = officeStore.findByKey(officeSelector.currentUser != null ? officeSelector.currentUser.id : -1L, officePk).getOffice();
                if (office != null)
                {
                    loaded = true;
                }
            }
            catch (Exception exception)
            {
                AppLog.logInfo(decryptString(48, xorMask & 0xb5, 265) + exception.getMessage());
                office = null;
            }
        }
        if (!loaded)
        {
            AppLog.logInfo(decryptString(encodedStrings6[7], encodedStrings6[572], 113));
            finish();
        }
        return loaded;
    }

    /**
     * Needs booking, office and the views found in onCreate, so it may run only after onCreate has
     * wired the layout. It also reapplies the office permissions, which lets onEventMainThread
     * call it after the office changes.
     */
    final void refreshViews()
    {
        durationView.setText(booking.getFormattedDuration());
        // Formatted with the same CrashReporter.isLocaleExcluded flag that parseDistance checks,
        // so the displayed text and the parsed value use the same units.
        String distanceText = booking.getFormattedDistance(Locale.getDefault(), CrashReporter.isLocaleExcluded());
        if (!distanceEdited)
        {
            distanceInput.setText(distanceText);
        }
        distanceView.setText(distanceText);
        String priceText = booking.getFormattedPrice(Locale.getDefault());
        if (!priceEdited)
        {
            priceInput.setText(priceText);
        }
        priceView.setText(priceText);
        boolean priceEditable = office.priceOverrideAllowed;
        CrashReporter.setViewEnabled(this, R.id.price_input, priceEditable);
        CrashReporter.setViewEnabled(this, R.id.price_clear_button, priceEditable);
        CrashReporter.setViewEnabled(this, R.id.price_view, !priceEditable);
        boolean distanceEditable = office.distanceOverrideAllowed;
        CrashReporter.setViewEnabled(this, R.id.distance_input, distanceEditable);
        CrashReporter.setViewEnabled(this, R.id.distance_clear_button, distanceEditable);
        CrashReporter.setViewEnabled(this, R.id.distance_view, !distanceEditable);
        CrashReporter.setViewEnabled(this, R.id.duration_picker_button, office.durationOverrideAllowed);
    }

    /**
     * Events for other offices are ignored, and an event without an updated office leaves
     * everything unchanged.
     */
    public void onEventMainThread(OfficeUpdatedEvent event)
    {
        if (!event.getOfficePk().equals(booking.getOfficePk()))
        {
            return;
        }
        AppLog.logDebug(decryptString(xorMask & 0xb7, -encodedStrings6[571], 193));
        Office previousOffice = office;
        if (!event.hasUpdatedOffice())
        {
            return;
        }
        office = event.getUpdatedOffice().getOffice();
        // The dialog appears only when a permission went from allowed to not allowed, and only
        // while permissionDialogShown is false.
        if (((previousOffice.distanceOverrideAllowed && !office.distanceOverrideAllowed) || (previousOffice.durationOverrideAllowed && !office.durationOverrideAllowed) || (previousOffice.priceOverrideAllowed && !office.priceOverrideAllowed)) && !permissionDialogShown)
        {
            permissionDialogShown = true;
            ActivityClickListener listener = new ActivityClickListener(this);
            String officeName = event.getUpdatedOffice().name;
            // An empty office name is replaced by a string built from encodedStrings6 before it is
            // put into the message.
            if (TextUtils.isEmpty(officeName))
            {
                byte nameLength = encodedStrings6[31];
                officeName = decryptString(54, nameLength, nameLength);
            }
            String message = String.format(getString(R.string.override_permissions_changed_fmt), officeName);
            createButtonDialog(getString(R.string.generic_dialog_attention_title), message, getString(R.string.dialog_button_ok), listener);
        }
        // Overrides the new office no longer allows are dropped and their edited flags cleared, so
        // the refreshViews call at the end puts formatted values back into the inputs.
        boolean hasOverride;
        if (booking.distanceOverride != null)
        {
            hasOverride = true;
        } else
        {
            hasOverride = false;
        }
        if (!office.distanceOverrideAllowed && hasOverride)
        {
            booking.distanceOverride = null;
            distanceEdited = false;
        }
        if (booking.durationOverride != null)
        {
            hasOverride = true;
        } else
        {
            hasOverride = false;
        }
        if (!office.durationOverrideAllowed && hasOverride)
        {
            booking.durationOverride = null;
            durationEdited = false;
        }
        if (booking.priceOverride != null)
        {
            hasOverride = true;
        } else
        {
            hasOverride = false;
        }
        if (!office.priceOverrideAllowed && hasOverride)
        {
            booking.priceOverride = null;
            priceEdited = false;
        }
        refreshViews();
    }

    /**
     * Sends the edited distance and duration for a price update. It runs only with a booking and
     * no update already pending; otherwise it only logs.
     */
    public final void dismissRetryDialog()
    {
        AppLog.logDebug(decryptString(encodedStrings6[15], encodedStrings6[0], 402));
        if (booking != null && !confirmPending)
        {
            boolean invalid = false;
            if (office.distanceOverrideAllowed && distanceEdited)
            {
                Double distance = parseDistance();
                if (distance != null)
                {
                    booking.distanceOverride = distance;
                } else
                {
                    invalid = true;
                }
            }
            // A price edit plays no part here; when neither distance nor duration was edited, or
            // the distance did not parse, nothing is sent.
            if (!distanceEdited && !durationEdited || invalid)
            {
                int start = -encodedStrings6[546];
                AppLog.logDebug(decryptString(start, start + 1, start + 1 | 0x194));
                return;
            }
            // Set before the update starts so a second call is ignored until access$3000 clears
            // it.
            confirmPending = true;
            bookingManager.startPriceUpdate(booking);
            onProgress(1000);
            return;
        }
        byte messageStart = encodedStrings6[16];
        byte messageLength = encodedStrings6[103];
        AppLog.logInfo(decryptString(messageStart, messageLength, messageLength | 0x241));
    }

    /**
     * Returns null when the text does not parse. When CrashReporter.isLocaleExcluded is false the
     * value is divided by 0.6213709712028503, so 10 typed becomes about 16.09; otherwise it is
     * returned as typed.
     */
    final Double parseDistance()
    {
        Double distance = CrashReporter.parseRoundedNumber(Locale.getDefault(), distanceInput.getText().toString());
        if (distance != null && !CrashReporter.isLocaleExcluded())
        {
            return Double.valueOf(distance.doubleValue() / 0.6213709712028503D);
        } else
        {
            return distance;
        }
    }

    // Decodes a string stored in encodedStrings6
    private static String decryptString(int start, int length, int offsetKey)
    {
        byte[] encoded = encodedStrings6;
        // The first byte is 117 - start, and each later byte adds encoded[offset] - 1, with offset
        // incremented before each read; for offsetKey 531 the first read is at index 246. length +
        // 3 bytes are produced, and each byte becomes one char with a zero high byte before the
        // result is interned.
        int offset = 776 - offsetKey;
        length += 3;
        int value = 117 - start;
        int index = 0;
        byte[] decoded = new byte[length];
        while (true)
        {
            offset++;
            decoded[index++] = (byte)value;
            if (index == length)
            {
                return (new String(decoded, 0)).intern();
            }
            value += encoded[offset] - 1;
        }
    }

}
