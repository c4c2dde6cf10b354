/*
 * Runs the driver's main screen. onCreate builds a phone or tablet sliding-menu layout, sends
 * clicks from a fixed list of view ids to onClick and registers a network receiver. onResume sends
 * the driver to DriverActivity unless statusManager.state is 2, and otherwise attaches status and
 * booking listeners that onDestroy later removes. Driver status changes set statusChangePending,
 * which survives re-creation through the saved Bundle and makes onResume show progress again. Map
 * buttons act only while session.currentBooking is active, and trackingEnabled, the recenter timer
 * and dismissRetryDialog keep follow mode and button visibility in step. Keys, labels and log
 * texts come from decodeString6 reading one shared byte table.
 */
package app.driver;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.event.OfficeUpdatedEvent;
import com.dorsavia.android.driver.model.BookingData;

/**
 * The activity passes itself into its listeners, tasks and receiver (each is built with this), so
 * those helpers call back into the panel, menu and map methods below.
 */
public class BookingDetailsActivity extends BaseActivity implements MainNavigator, LifecycleCallback, Refreshable, MapHostActivity, View.OnClickListener {

    /**
     * Delta table for decodeString6: each entry is added to the running byte value to produce the
     * next character. Single entries are also read directly as numeric arguments to decodeString6,
     * so changing any entry can change several strings at once.
     */
    private static final byte[] encodedStrings5 = {17, -51, 118, -96, 13, 0, -4, -2, 5, -7, -8, 10, -5, 13, 0, -3, 3, 12, -1, 0, -9, -2, 17, -11, 13, -13, 11, 5, 29, -29, 29, -29, 29, -29, 40, -40, 41, -41, 41, -41, 47, -47, 0, 40, -40, 47, -47, 41, -41, 41, -41, 1, -1, 1, -1, 29, -29, 29, -29, 29, 13, -10, 14, -3, -6, -5, -54, 64, -9, 15, -70, 53, 12, -1, 0, -64, 21, 12, -1, 0, -9, -2, 17, -11, 13, -13, 11, 5, 6, -28, 5, -7, 13, -7, -2, -22, 18, -5, -71, 77, -84, 65, 1, 10, -7, -69, 84, -5, -79, 70, 3, 5, -10, -68, 70, 12, -17, 6, 6, -8, 9, 6, -84, 86, -13, -4, 18, -87, 66, 13, 0, -4, -2, 5, -7, -8, 14, -12, 13, -13, 6, 2, 5, -7, -8, 7, 12, -17, 6, 6, -8, 9, 6, 13, 0, -4, -2, 5, -7, -71, 76, 3, 4, 1, -84, 70, 12, -3, -2, -77, 84, -12, -3, -69, 68, -2, -54, -12, 83, -11, -7, 11, 0, -76, 78, 1, 5, 13, 0, -4, -2, 5, -7, -8, 13, -3, 10, 1, -21, 7, 12, -17, 6, 6, -8, 9, 6, 33, -79, 65, 2, 17, -11, 13, -17, -69, 66, 13, 0, -4, -2, 5, -7, -71, 82, 3, -7, 0, -5, 5, -7, 14, -9, 13, -17, 13, -19, 20, 1, -19, 19, 1, -2, -20, 22, -5, -12, -3, 19, -15, -6, 17, -11, 9, -10, 5, 5, -7, 19, -2, 2, 4, 13, -17, -1, -68, 78, -9, 18, -72, 70, -5, -12, -3, 19, -15, -1, -68, 79, -9, 0, 3, -6, 2, -69, 83, -14, 15, 0, -11, 5, -7, 12, -69, -9, 0, 3, -6, 2, -6, 20, -14, 15, 0, -11, 5, -7, 12, -20, 14, -4, 10, 0, -10, 5, -7, 0, 0};
    /**
     * Masked with constants (for example cipherKey & 0x1cf) to form decodeString6 arguments, so
     * its value feeds into every string built that way.
     */
    private static int cipherKey = 115;
    /** Last known network connectivity state. */
    protected static Boolean isOnline = true;
    /**
     * Created with the activity on the main thread. It runs the delayed recenter task and the
     * ReconnectTask posted from onResume.
     */
    private Handler handler = new Handler();
    /** True when the app already displayed an office update message. */
    boolean officeUpdateShown = false;
    /**
     * Both managers are process-wide singletons fetched in onCreate and set to null in onDestroy,
     * so any method that uses them must run between those two calls.
     */
    private BookingManager session;
    private OfficeSelector statusManager;
    /**
     * Set by changeDriverStatus, restored from the saved Bundle in onCreate, and cleared only
     * through the static clearStatusChangePending.
     */
    private boolean statusChangePending = false;
    /** Null if there is no launched or pending booking. */
    private BookingData pendingBooking = null;
    /**
     * Office key of pendingBooking. While both fields are set, the next OfficeUpdatedEvent is
     * treated as the answer to this activity's own fetch and shows no dialog.
     */
    private String pendingBookingId = null;

    /**
     * Built when the object is constructed, from a decoded action string, and handed to
     * registerReceiver in onCreate.
     */
    private IntentFilter receiverFilter = new IntentFilter(decodeString6(encodedStrings5[244] + 1, 256, encodedStrings5[101]));
    private NetworkStateReceiver networkReceiver = new NetworkStateReceiver(this);
    public Boolean trackingEnabled = true;
    /**
     * A single instance is kept so that handler.removeCallbacks can cancel a recenter that was
     * scheduled earlier.
     */
    private ActivityRefreshTask recenterRunnable = new ActivityRefreshTask(this);

    private DriverStatusListener statusListener = new DriverStatusListener(this);

    private String pendingText = null;
    private Boolean pendingFlag = false;
    private MainPhaseListener shortNumberListener = new MainPhaseListener(this);
    private BookingDialogListener sessionListener = new BookingDialogListener(this);
    boolean unusedFlag = false;
    private SlidingMenu slidingMenu;




    /**
     * Static accessor so helpers built with this activity can read the flag without a getter on
     * the instance.
     */
    public static boolean isStatusChangePending(BookingDetailsActivity activity) {
        return activity.statusChangePending;
    }

    /**
     * Clears the flag and always returns false.
     */
    public static boolean clearStatusChangePending(BookingDetailsActivity activity) {
        activity.statusChangePending = false;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both singletons are looked up with the application context, so they do not hold on to
        // this activity.
        session = BookingManager.getInstance(AppContext.getInstance());
        statusManager = OfficeSelector.getInstance(AppContext.getInstance());
        if (savedInstanceState != null) {
            // Uses the same decoded key that onSaveInstanceState writes. If the key is absent, the
            // flag defaults to false.
            statusChangePending = savedInstanceState.getBoolean(decodeString6(31, encodedStrings5[123] - 1, encodedStrings5[174]), false);
        }


       // Phones get left and right menus. Tablets are locked to landscape and get only a left menu
       // plus a booking list fragment.
       if (!AppContext.isTablet()) {
            setContentView(R.layout.main_activity);


            // Customize the SlidingMenu
            slidingMenu = new SlidingMenu(this);


            // LEFT_RIGHT enables both sides; the secondary (right) menu layout is attached further
            // down.
            slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
            slidingMenu.setFadeDegree(0.35f);



            // The behind offset keeps a strip the width of the drag handle of content visible
            // while a menu is open.
            slidingMenu.setBehindOffset(getResources().getDimensionPixelSize(R.dimen.mainViewDragHandleWidth));
            slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            slidingMenu.setMenu(R.layout.main_activity_slide_menu_left);
            slidingMenu.setSecondaryMenu(R.layout.main_activity_slide_menu_right);


        } else {
            // Custom layout specific for Tablets.
           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.main_activity_tablet);

            // Customize the SlidingMenu
            slidingMenu = new SlidingMenu(this);


            slidingMenu.setMode(SlidingMenu.LEFT);

            slidingMenu.setFadeDegree(0.35f);

            slidingMenu.setBehindOffset(getResources().getDimensionPixelSize(R.dimen.mainViewDragHandleWidth));
            slidingMenu.setBehindWidth(getResources().getDimensionPixelSize(R.dimen.mainViewMenuWidthTablet));


            slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            slidingMenu.setMenu(R.layout.main_activity_slide_menu_left);


            // Places the booking list fragment in its container with a decoded tag; this happens
            // only in the tablet branch.
            replaceFragment(new BookingListContainerFragment(), false, R.id.booking_list_fragment, decodeString6(38, 129, encodedStrings5[128]));

        }


        // Register this activity as click listener of every view that exists in the layout
        int[] clickableIds = {R.id.left_menu_drag_handle, R.id.right_menu_drag_handle, R.id.left_menu_drag_handle_bar,
                R.id.right_menu_drag_handle_bar, R.id.bottom_drag_handle, R.id.bottom_drag_handle_bar,
                R.id.button_driver_active, R.id.button_driver_end_of_shift, R.id.button_driver_flag_down,
                R.id.button_driver_on_a_break, R.id.driver_status_menu, R.id.active_booking_indicator,
                R.id.button_map_tracking_mode, R.id.button_map_show_pickup, R.id.button_map_show_dropoff,
                R.id.button_map_show_route, R.id.button_map_show_route_to_pickup};
        // Ids missing from the current layout return null and are skipped, so one id list works
        // for both the phone and the tablet layout.
        for (int i = 0; i < clickableIds.length; i++) {
            View view = findViewById(clickableIds[i]);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }


        // The bottom booking panel starts hidden unless a booking is active.
        if (session.currentBooking == null || !BookingState.isActive(session.currentBooking.status)) {
            hideBookingPanel();
        }

        // Registered here and unregistered in onDestroy; the two calls must stay paired across the
        // lifecycle.
        registerReceiver(networkReceiver, receiverFilter);
        ConnectivityManager system = (ConnectivityManager) getSystemService(decodeString6(encodedStrings5[40], 299, cipherKey & 0x1cf));
        final NetworkInfo activeNetwork = system.getActiveNetworkInfo();
        // A null active network counts as offline.
        isOnline = (activeNetwork != null) ? activeNetwork.isConnected() : false;
        updateNetworkErrorIcon();


        // The driver status menu starts hidden; refresh is what shows it.
        CrashReporter.setViewVisibility(this, R.id.driver_status_menu, View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any manager state other than 2 sends the driver to DriverActivity and ends this screen.
        if (statusManager.state != 2) {
            ActivityNavigator.launchActivity(this, DriverActivity.class);
            finish();
            // Returning here keeps listeners from being attached to an activity that is finishing.
            return;
        }

        // Show progress while a status change is still pending
        if (statusChangePending) {
            // After re-creation with a status change still pending, progress is shown again so the
            // wait stays visible.
            onProgress(1000);
        }


        // Start listening for status and booking updates
        statusManager.addChangeListener(statusListener, 0);


        session.addPhaseListener(shortNumberListener, 1);
        // The contains check keeps repeated onResume calls from adding sessionListener twice;
        // onDestroy removes only one occurrence.
        if (!session.bookingListeners.contains(sessionListener)) {
            session.bookingListeners.add(sessionListener);
        }

        if (!NetworkUtils.isNetworkConnected(this)) {
            // Posted rather than run inline, so the reconnect work runs after onResume returns.
            handler.post(new ReconnectTask(this));
        }

        AppContext.getInstance().checkForUpdate(this);
    }

    @Override
    public void onPause() {
        (new ResetAsyncTask(this)).execute(null, null, null);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        AppLog.logDebug("");

        // Save the pending status change request across activity re-creations
        if (statusChangePending) {
            // The key is written only when the flag is true; its absence reads back as false in
            // onCreate.
            out.putBoolean(decodeString6(31, encodedStrings5[123] - 1, encodedStrings5[174]), true);
        }
    }

    @Override
    public void onDestroy() {
        // Remove listeners
        if (session != null) {
            session.removePhaseListener(shortNumberListener);
            int index = session.bookingListeners.indexOf(sessionListener);
            if (index != -1) {
                session.bookingListeners.remove(index);
            }
        }
        if (statusManager != null) {
            int index = statusManager.listeners.indexOf(statusListener);
            if (index != -1) {
                statusManager.listeners.remove(index);
            }
        }
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(networkReceiver);

        super.onDestroy();
        // The fields are cleared only after super.onDestroy has run.
        shortNumberListener = null;
        sessionListener = null;
        session = null;
        statusManager = null;
        networkReceiver = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Decides whether the result is passed on to super. Only the matching cancelled request
        // below sets it.
        boolean handled = false;
        switch (requestCode) {


            // Request code 5 is handled only when it comes back RESULT_CANCELED with an extra
            // equal to the decoded value. Any other code, result, or a missing or different extra
            // falls through to super.
            case 5:
                if (resultCode == RESULT_CANCELED) {
                    AppLog.logDebug(decodeString6(26, 288, encodedStrings5[5]));
                    if (data == null || !data.hasExtra(decodeString6(-encodedStrings5[66], 303, -encodedStrings5[105]))
                            || !decodeString6(36, encodedStrings5[244], encodedStrings5[278]).equals(data.getStringExtra(decodeString6(-encodedStrings5[66], 303, -encodedStrings5[105])))) {
                        break;
                    }
                    handled = true;
                    // The booking string is resolved against the current user's id, or against -1
                    // when no user is set.
                    String bookingData = data.getStringExtra(decodeString6(cipherKey & 0xbd, 312, encodedStrings5[128]));
                    if (!TextUtils.isEmpty(bookingData)) {
                        long currentId = -1;
                        OfficeSelector statuses = OfficeSelector.getInstance(AppContext.getInstance());
                        if (statuses.currentUser != null) {
                            currentId = statuses.currentUser.id;
                        }
                        pendingBooking = BookingData.find(currentId, bookingData);
                    }
                    if (pendingBooking == null) {
                        AppLog.logInfo(decodeString6(24, 163, encodedStrings5[128]));
                    } else {
                        // A non-empty office key starts an asynchronous OfficeFetchTask for that
                        // office. An empty key drops the pending booking so that later events are
                        // not swallowed.
                        pendingBookingId = pendingBooking.getOfficePk();
                        if (!TextUtils.isEmpty(pendingBookingId)) {
                            Connection current = OfficeSelector.getInstance(AppContext.getInstance()).currentUser;
                            CrashReporter.executeAsync(OfficeManager.getInstance(AppContext.getInstance()).new OfficeFetchTask(current,
                                    pendingBookingId, true));

                        } else {
                            pendingBooking = null;
                        }
                    }
                    break;
                }
                break;
        }
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onEventMainThread(OfficeUpdatedEvent event) {
        AppLog.logDebug(decodeString6(encodedStrings5[244], 58, 50));
        // Both fields being set means this event answers the fetch started in onActivityResult.
        // They are cleared and no dialog is shown, so only the first such event is swallowed.
        if (!TextUtils.isEmpty(pendingBookingId) && pendingBooking != null) {
            // Pending booking is the reason of the update
            pendingBooking = null;
            pendingBookingId = null;
            return;
        }
        // Notify the user about the office change if not yet shown
        if (event.hasUpdatedOffice() && !officeUpdateShown) {
            officeUpdateShown = true;
            ButtonClickListener action = new ButtonClickListener(this);
            String company = event.getUpdatedOffice().name;
            // An empty office name is replaced by a decoded fallback text before it is formatted
            // into the message.
            if (TextUtils.isEmpty(company)) {
                byte key = encodedStrings5[5];
                company = decodeString6(56, key, key | 0x1f);
            }
            createButtonDialog(getString(R.string.generic_dialog_attention_title),
                    String.format(getString(R.string.office_updated_fmt), company),
                    getString(R.string.dialog_button_ok),
                    action);
        }
    }



    /**
     * Expects icon_network_error in the layout; an online state also stops the blink animation.
     */
    protected final void updateNetworkErrorIcon() {
        // Update network error indicator icon and animation
        View icon = findViewById(R.id.icon_network_error);
        if (!isOnline) {
            icon.setVisibility(View.VISIBLE);
            icon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
        } else {
            icon.setVisibility(View.GONE);
            icon.clearAnimation();
        }
    }

    /**
     * Returns early until the map fragment exists. The booking shown on the map wins over the
     * session booking. Pickup buttons need any booking, while dropoff and route buttons also need
     * a dropoffLocation. The tracking button's icon is always refreshed from trackingEnabled.
     */
    public final void dismissRetryDialog() {
        // Check if the map fragment is already initialized
        BookingMapListener cast = (BookingMapListener) getSupportFragmentManager().findFragmentById(R.id.main_map_fragment);
        if (cast == null) {
            return;
        }

        BookingData booking =  cast.getBooking();
        if (booking == null) {
            booking = session.currentBooking;
        }
        if (booking != null) {
            // Make the show "pickup" visible
            CrashReporter.setViewVisibility(this, R.id.button_map_show_pickup, View.VISIBLE);
            CrashReporter.setViewVisibility(this, R.id.button_map_show_route_to_pickup, View.VISIBLE);
            if (booking.dropoffLocation != null) {
                CrashReporter.setViewVisibility(this, R.id.button_map_show_dropoff, View.VISIBLE);
                CrashReporter.setViewVisibility(this, R.id.button_map_show_route, View.VISIBLE);
            } else {
                CrashReporter.setViewVisibility(this, R.id.button_map_show_dropoff, View.GONE);
                CrashReporter.setViewVisibility(this, R.id.button_map_show_route, View.GONE);
            }
        } else {
            // Make pickup / drop off buttons invisible
            CrashReporter.setViewVisibility(this, R.id.button_map_show_pickup, View.GONE);
            CrashReporter.setViewVisibility(this, R.id.button_map_show_dropoff, View.GONE);
            CrashReporter.setViewVisibility(this, R.id.button_map_show_route, View.GONE);
            CrashReporter.setViewVisibility(this, R.id.button_map_show_route_to_pickup, View.GONE);
        }
        ((ImageButton) findViewById(R.id.button_map_tracking_mode)).setImageResource(trackingEnabled ? R.drawable.ic_location_track_on : R.drawable.ic_location_track_off);
    }

    /**
     * Clears trackingEnabled even when no map fragment is present. startTracking sets it only when
     * the map exists, so a missing map leaves tracking off.
     */
    private void stopTracking() {
        if (trackingEnabled) {
            trackingEnabled = false;
            BookingMapListener map = (BookingMapListener) getSupportFragmentManager().findFragmentById(R.id.main_map_fragment);
            if (map != null) {
                map.disableFollow();
                dismissRetryDialog();
            }
        }
    }

    protected final void startTracking() {
        if (!trackingEnabled) {
            BookingMapListener map = (BookingMapListener) getSupportFragmentManager().findFragmentById(R.id.main_map_fragment);
            if (map != null) {
                trackingEnabled = true;
                map.enableFollow();
                dismissRetryDialog();
            }
        }
    }

    /**
     * Removing the callback before posting restarts the 30 s timer. For example, calls at t=0 s
     * and t=10 s give a single recenter at t=40 s.
     */
    @Override
    public final void resetRecenterTimer() {
        // Reset the map re-center timer, also disable map tracking
        trackingEnabled = false;
        dismissRetryDialog();

        handler.removeCallbacks(recenterRunnable);
        handler.postDelayed(recenterRunnable, 30 * 1000L);
    }

    @Override
    public void onClick(View clickedView) {
        // Each handle and its bar share one case through fall-through.
        switch (clickedView.getId()) {
            case R.id.active_booking_indicator:
                showBookingPanel();
                return;

            case R.id.left_menu_drag_handle_bar:

            case R.id.left_menu_drag_handle:
                slidingMenu.showMenu();
                return;
            case R.id.right_menu_drag_handle_bar:

            case R.id.right_menu_drag_handle:
                slidingMenu.showSecondaryMenu();
                return;
            case R.id.bottom_drag_handle_bar:

            case R.id.bottom_drag_handle:
                // The fragment itself must exist; only a null view is logged. Otherwise the
                // panel's current visibility decides whether it is hidden or shown.
                View booking = getSupportFragmentManager().findFragmentById(R.id.booking_managing_fragment).getView();
                if (booking == null) {
                    byte key = encodedStrings5[5];
                    AppLog.logInfo(decodeString6(key, key | 0xdd, -encodedStrings5[127]));
                } else if (booking.getVisibility() == View.VISIBLE) {
                    hideBookingPanel();
                } else {
                    showBookingPanel();
                }
                return;


            // Tapping the status menu's own view hides it.
            case R.id.driver_status_menu:
                CrashReporter.setViewVisibility(this, R.id.driver_status_menu, View.GONE);
                return;

            // The status codes 1 to 4 match the ones that refresh compares against.
            case R.id.button_driver_active:
                changeDriverStatus(1);
                return;
            case R.id.button_driver_on_a_break:
                changeDriverStatus(2);
                return;
            case R.id.button_driver_end_of_shift:
                changeDriverStatus(3);
                return;
            case R.id.button_driver_flag_down:
                changeDriverStatus(4);
                return;



            // Each map button needs an active booking; otherwise it shows a decoded error toast.
            case R.id.button_map_show_pickup:
                if (session.currentBooking != null && BookingState.isActive(session.currentBooking.status)) {
                    // Hide the bottom panel
                    hideBookingPanel();
                    // Stop tracking and enable map drag
                    stopTracking();
                    // Show the pickup
                    BookingMapListener map = (BookingMapListener) getSupportFragmentManager().findFragmentById(R.id.main_map_fragment);
                    map.onRouteRequested(false);
                } else {
                    ToastUtils.showError(decodeString6(cipherKey & 0xae, 109, encodedStrings5[40] - 1));
                }
                return;
            case R.id.button_map_show_dropoff:
                if (session.currentBooking != null && BookingState.isActive(session.currentBooking.status)) {
                    // Without a dropoff location, the tap does nothing and shows no toast.
                    if (session.currentBooking.dropoffLocation != null) {
                        // Hide the bottom panel
                        hideBookingPanel();
                        // Stop tracking and enable map drag
                        stopTracking();
                        // Show the dropoff
                        ((BookingMapListener) getSupportFragmentManager().findFragmentById(R.id.main_map_fragment)).onPickupRequested(false);
                    }
                } else {
                    ToastUtils.showError(decodeString6(cipherKey & 0xae, 109, encodedStrings5[40] - 1));
                }
                return;
            case R.id.button_map_show_route_to_pickup:
                if (session.currentBooking != null && BookingState.isActive(session.currentBooking.status)) {
                    // Hide the bottom panel
                    hideBookingPanel();
                    // Stop tracking and enable map drag
                    stopTracking();
                    // Show the route to the pickup
                    BookingMapListener map = (BookingMapListener) getSupportFragmentManager().findFragmentById(R.id.main_map_fragment);
                    map.fitDriverAndPickup();
                } else {
                    ToastUtils.showError(decodeString6(cipherKey & 0xae, 109, encodedStrings5[40] - 1));
                }
                return;
            case R.id.button_map_show_route:
                if (session.currentBooking != null && BookingState.isActive(session.currentBooking.status)) {
                    // Hide the bottom panel
                    hideBookingPanel();
                    // Stop tracking and enable map drag
                    stopTracking();
                    // Show the route
                    ((BookingMapListener) getSupportFragmentManager().findFragmentById(R.id.main_map_fragment)).fitAllMarkers(false);
                } else {
                    ToastUtils.showError(decodeString6(cipherKey & 0xae, 109, encodedStrings5[40] - 1));
                }
                return;

            // Toggles follow mode; startTracking has no effect until the map fragment exists.
            case R.id.button_map_tracking_mode:
                if (trackingEnabled) {
                    stopTracking();
                } else {
                    startTracking();
                }
                return;
        }
    }

    @Override
    public final void showContent() {
        slidingMenu.showContent();
    }


    /**
     * Used by the driver status buttons to set the new driver status.
     *
     * @param status the new driver status: 1 active, 2 on a break,
     *               3 end of shift, 4 flag down.
     */
    private void changeDriverStatus(int status) {
        // The menu is hidden before the check, so a tap during an active booking only closes the
        // menu.
        CrashReporter.setViewVisibility(this, R.id.driver_status_menu, View.GONE);

        // Do not change the status if there is an active booking
        if (session.currentBooking == null || !BookingState.isActive(session.currentBooking.status)) {
            // Show progress during the status change
            onProgress(1000);
            statusChangePending = true;
            // Inside this branch the booking is null or inactive, so the second argument always
            // evaluates to false.
            statusManager.refreshUser(status, (session.currentBooking != null) ? BookingState.isActive(session.currentBooking.status) : false);
        }
    }

    @Override
    public void onBackPressed() {
        // While the status menu is visible, back only hides the status menu and never leaves the
        // activity.
        if (findViewById(R.id.driver_status_menu).getVisibility() == View.VISIBLE) {
            CrashReporter.setViewVisibility(this, R.id.driver_status_menu, View.GONE);
            return;
        }

        // True means the back press was used up by closing a menu. With the primary menu open and
        // a non-empty back stack, super still handles the press.
        boolean closeApp = false;
        // An open menu is closed instead of leaving the activity
        if (slidingMenu.isMenuShowing()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                slidingMenu.showContent();
                closeApp = true;
            }
        } else if (slidingMenu.isSecondaryMenuShowing()) {
            slidingMenu.showContent();
            closeApp = true;
        }
        if (!closeApp) {
            super.onBackPressed();
        }
    }

    /**
     * Hides the bottom booking fragment, shows main content.
     */
    @Override
    public final void hideBookingPanel() {
        // Show the indicator only for an active booking, hide the booking fragment
        CrashReporter.setViewVisibility(this, R.id.active_booking_indicator, ((session.currentBooking != null) ? BookingState.isActive(
                session.currentBooking.status) : false) ? View.VISIBLE : View.GONE);
        // Assumes the booking_managing_fragment exists; only a missing view is logged.
        View fragmentView = getSupportFragmentManager().findFragmentById(R.id.booking_managing_fragment).getView();
        if (fragmentView == null) {
            byte key = encodedStrings5[5];
            AppLog.logInfo(decodeString6(key, key | 0xdd, -encodedStrings5[127]));
        } else {
            fragmentView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the hidden bottom booking fragment panel, allowing the user to
     * interact with the booking.
     */
    @Override
    public final void showBookingPanel() {
        // Hide the indicator and make the booking fragment visible
        CrashReporter.setViewVisibility(this, R.id.active_booking_indicator, View.GONE);
        View fragmentView = getSupportFragmentManager().findFragmentById(R.id.booking_managing_fragment).getView();
        if (fragmentView != null) {
            fragmentView.setVisibility(View.VISIBLE);
            // Closing the sliding menus keeps the panel that was just shown from being covered.
            slidingMenu.showContent();
        } else {
            byte key = encodedStrings5[5];
            AppLog.logInfo(decodeString6(key, key | 0xdd, -encodedStrings5[127]));
        }
    }


    /**
     * Sets the enabled / disabled state of the driver status buttons, shows the
     * status menu.
     */
    @Override
    public final void refresh() {
        if (session.currentBooking == null || !BookingState.isActive(session.currentBooking.status)) {
            // With no current user the status stays 0, so all four buttons remain clickable. With
            // status 2, only the on-a-break button becomes unclickable.
            int driverStatus = 0;
            if (statusManager.currentUser != null) {
                driverStatus = statusManager.currentUser.status;
            }
            // Disable driver status buttons based on the current status

            boolean current = (driverStatus == 1);
            boolean endOfShift = (driverStatus == 3);
            boolean flagDown = (driverStatus == 4);
            boolean breaking = (driverStatus == 2);
            findViewById(R.id.button_driver_active).setClickable(!current);
            findViewById(R.id.button_driver_end_of_shift).setClickable(!endOfShift);
            findViewById(R.id.button_driver_flag_down).setClickable(!flagDown);
            findViewById(R.id.button_driver_on_a_break).setClickable(!breaking);
            // Show driver status menu
            CrashReporter.setViewVisibility(this, R.id.driver_status_menu, View.VISIBLE);
        } else {
            // User needs to complete or cancel the active booking first
            showAlertDialog(1, getString(R.string.dialog_error_title), getString(R.string.generic_error_you_need_to_complete_booking_first));
        }
    }

    /**
     * Builds a string of 59 - lengthKey bytes. The first byte is startKey + 32, and each next byte
     * adds the next table entry, starting at index 316 - offsetKey. For example, lengthKey 57 and
     * offsetKey 300 give 2 bytes: 97 if startKey is 65, then 97 plus table[16].
     */
    private static String decodeString6(int lengthKey, int offsetKey, int startKey) {
        byte[] data = encodedStrings5;
        int position = 0;
        int index = 315 - offsetKey;
        int value = startKey + 32;
        int length;
        byte[] result = new byte[length = 59 - lengthKey];
        int last = length - 1;
        // Each character is the previous one plus the next delta from the table
        while (true) {
            index++;
            result[position] = (byte) value;
            // The check runs before a delta is added, so exactly length - 1 table entries are
            // read.
            if (position++ == last) {
                // String(bytes, 0) turns each byte into a char in the range 0 to 255. intern
                // returns the shared canonical instance.
                return new String(result, 0).intern();
            }
            value += data[index];
        }
    }

    /**
     * The office-updated dialog's OK (ButtonClickListener): a later office update may show the
     * dialog again.
     */
    static boolean access$2500(BookingDetailsActivity activity) {
        // Always returns false.
        activity.officeUpdateShown = false;
        return false;
    }
}
