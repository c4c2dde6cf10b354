/*
 * Hosts the active booking's phase screens in one container. updateState maps a status code to a
 * child fragment, swaps it in with showFragment, and tells the host LifecycleCallback when a phase
 * screen was shown. While resumed, the fragment is registered with BookingManager through its
 * JsonUtils booking listener and its AppLog phase listener, and onPause removes both. Phase
 * updates from the listener run between showMask and hideMask, which hide the container while a
 * nested count of updates is open. Log text and the transaction tag come from decode over
 * encodedStrings.
 */
package app.driver;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

/**
 * A container fragment for booking-active, booking-rating, etc. fragments.
 */
public final class BookingFragment extends BaseFragment {
    private static final byte[] encodedStrings;
    /**
     * Set to 207 in the static block and never changed here, so every decode argument derived from
     * it is constant.
     */
    private static int mask;
    /**
     * Latest booking passed to updateState; JsonUtils compares saved bookings with its id and
     * status to skip saves that change nothing.
     */
    protected BookingData booking;
    /**
     * Host activity cast in onAttach; it must implement LifecycleCallback or attaching throws
     * ClassCastException.
     */
    private LifecycleCallback listener;
    /**
     * Held in BookingManager.bookingListeners only while resumed; it feeds booking saves and
     * updates back into updateState.
     */
    private JsonUtils bookingListener = new JsonUtils(this);
    private AppLog logger = new AppLog(this);
    /** Brackets a phase update from a booking listener with the panel's mask. */
    final UpdateTracker updateTracker = new UpdateTracker();
    /**
     * Count of open phase updates; the container stays hidden while it is above zero.
     */
    private int maskDepth;

    static {
        mask = 207;
        encodedStrings = new byte[]{18, 59, -61, -24, 10, -3, 0, -22, 21, -8, -6, 7, 3, -17, -7, 20, -20, 5, -9, 19, 0, -3, -10, 4, -8, -9, 20, -6, -17, 1, 20, -8, -7, -6, -6, 3, 11, -2, -9, 5, -4, -7, 16, -2, 6, -10, -1, 64, 1, 16, -12, 12, -18, -36, 44, -1, -5, -3, 4, -8, -46, -27, -10, 17, -40, 23, -8, 17, -15, -44, -27, -8, -7, -8, 12, -11, 7, -8, -2, -69, 79, -9, -8, 17, -15, -44, -27, 44, -1, -4, 2, -83, 72, 4, -79, 81, -14, -5, 2, 4, 4, -8, -72, 78, -10, -1, 2, -7, 1, -70, 82, -15, 14, -1, -12, 4, -8, 11, -72, -13, 68, -41, -15, 49, 18, 14, 0, -4, -5, -6, 4, -8, -72, 83, -6, -80, 67, -4, 17, -12, -7, 12, -15, 16, -15, -68};
    }

    // Decodes a string from encodedStrings.
    private static String decode(int lengthKey, int offset, int seed) {
        // Output length is 41 - lengthKey and the first byte is seed + 32. Each later byte is the
        // previous one plus source[position] + 1, reading from 122 - offset onward. The result is
        // interned, so equal decodes return the same String instance.
        int value = seed + 32;
        int position = 121 - offset;
        int index = 0;
        int length = 41 - lengthKey;
        byte[] source = encodedStrings;
        byte[] result = new byte[length];
        int last = length - 1;
        while (true) {
            result[index] = (byte) value;
            position++;
            if (index == last) {
                return new String(result, 0).intern();
            }
            byte b = source[position];
            index++;
            value = b + value + 1;
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.booking_active_managing_fragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.listener = (LifecycleCallback) activity;
    }

    @Override
    protected final void setupViews(View view) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppContext instance = AppContext.getInstance();
        BookingManager manager = BookingManager.getInstance(instance);
        // BookingManager.getInstance can return null, in which case no listener is registered.
        if (manager != null) {
            manager.addPhaseListener(this.logger, 1);
            BookingManager bookingManager = manager;
            JsonUtils savedListener = this.bookingListener;
            // The check keeps a second onResume without a pause from adding the listener twice.
            if (!bookingManager.bookingListeners.contains(savedListener)) {
                bookingManager.bookingListeners.add(savedListener);
            }
        }
    }

    @Override
    public final void onPause() {
        BookingManager instance = BookingManager.getInstance(AppContext.getInstance());
        if (instance != null) {
            BookingManager bookingManager = instance;
            JsonUtils savedListener = this.bookingListener;
            // Removing by index makes a listener that was never added a no-op; the listeners come
            // off before super.onPause, the reverse of onResume's order.
            int indexOf = bookingManager.bookingListeners.indexOf(savedListener);
            if (indexOf != -1) {
                bookingManager.bookingListeners.remove(indexOf);
            }
            instance.removePhaseListener(this.logger);
        }
        super.onPause();
    }

    private void showFragment(BaseFragment fragment) {
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        byte b = encodedStrings[6];
        int b2 = b | 118;
        int i2 = mask & 378;
        String decString = decode(b, b2, i2);
        // replace drops whatever phase screen the container held, so only one shows at a time; the
        // tag comes from constant inputs and is the same on every call.
        beginTransaction.replace(R.id.active_booking_fragment_container, fragment, decString);
        beginTransaction.commit();
    }

    public final void updateState(BookingData bookingData, int i) {
        this.booking = bookingData;
        // Logs the status label from StatusFormatter and the booking reference, or a fixed text
        // when bookingData is null.
        AppLog.logMessage(new StringBuilder().append(decode(31, encodedStrings[1] + 1, encodedStrings[103])).append(StatusFormatter.format(i)).append(decode(25, mask & 379, encodedStrings[6])).append(bookingData == null ? decode(37, encodedStrings[103], encodedStrings[103]) : bookingData.reference).toString());
        switch (i) {
            // Status 0 shows the error screen only when a booking exists and the empty screen
            // otherwise; neither path calls onBookingPhaseShown.
            case 0:
                if (bookingData != null) {
                    showFragment(BookingErrorFragment.newInstance());
                    return;
                } else {
                    showFragment(BookingNoneFragment.newInstance());
                    return;
                }
            // 10 and 15 leave the switch and get the empty screen after it, again without
            // onBookingPhaseShown.
            case 10:
            case 15:
                break;
            case 20:
            case 30:
                showFragment(ActiveBookingFragment.newInstance(bookingData));
                this.listener.onBookingPhaseShown();
                return;
            case 40:
            case 45: {
                Office office;
                try {
                    // The office lookup uses the current user's id, or -1 when no user is set. Any
                    // exception, such as from a null bookingData, is logged and the payment screen
                    // still opens with a null office.
                    String lookupKey = bookingData.getOfficePk();
                    OfficeStore registry = OfficeStore.getInstance(appContext);
                    OfficeSelector selector = OfficeSelector.getInstance(appContext);
                    office = registry.findByKey(selector.currentUser != null ? selector.currentUser.id : -1L, lookupKey).getOffice();
                } catch (Exception e) {
                    AppLog.logInfo(decode(encodedStrings[17], 35, 37) + e.getMessage());
                    office = null;
                }
                showFragment(BookingPaymentFragment.newInstance(bookingData, office));
                this.listener.onBookingPhaseShown();
                return;
            }
            // Same lookup and screen as 40 and 45.
            case 50: {
                Office office;
                try {
                    String lookupKey = bookingData.getOfficePk();
                    OfficeStore registry = OfficeStore.getInstance(appContext);
                    OfficeSelector selector = OfficeSelector.getInstance(appContext);
                    office = registry.findByKey(selector.currentUser != null ? selector.currentUser.id : -1L, lookupKey).getOffice();
                } catch (Exception e2) {
                    AppLog.logInfo(decode(encodedStrings[17], 35, 37) + e2.getMessage());
                    office = null;
                }

                showFragment(BookingPaymentFragment.newInstance(bookingData, office));
                this.listener.onBookingPhaseShown();
                return;
            }
            case 55:
                showFragment(PostPaymentProcessingFragment.newInstance(bookingData));
                this.listener.onBookingPhaseShown();
                return;
            case 60:
                showFragment(BookingRateFragment.newInstance(bookingData));
                this.listener.onBookingPhaseShown();
                return;
            case 70:
                showFragment(CancelOnArrivalFragment.newInstance(bookingData));
                this.listener.onBookingPhaseShown();
                return;
            case 75:
                showFragment(BookingPhase75Fragment.newInstance(bookingData));
                this.listener.onBookingPhaseShown();
                return;
            case 80:
                showFragment(BookingPhase80Fragment.newInstance(bookingData));
                this.listener.onBookingPhaseShown();
                return;
            case 81:
                showFragment(BookingPhase81Fragment.newInstance(bookingData));
                this.listener.onBookingPhaseShown();
                return;
            case 100:
                showFragment(BookingPhase100Fragment.newInstance(bookingData));
                this.listener.onBookingPhaseShown();
                return;
            case 110:
                showFragment(PostPaymentFailedFragment.newInstance(bookingData));
                this.listener.onBookingPhaseShown();
                return;
            // Unknown status codes are only logged, and the current screen stays as it was.
            default:
                AppLog.logInfo(decode(-encodedStrings[3], mask >>> 2, 85) + i + decode(encodedStrings[42], encodedStrings[6], encodedStrings[112]));
                return;
        }
        showFragment(BookingNoneFragment.newInstance());

    }

    /**
     * Hides the phase screen's container while a phase update swaps the screen; updates may nest,
     * and the container shows again when the outermost one ends.
     */
    final void showMask() {
        // Only the step from 0 to 1 hides the container, and INVISIBLE keeps its layout space.
        // With no rootView the count still rises, so the later hideMask stays balanced. Two nested
        // begins and two ends give depths 1, 2, 1, 0: the container hides at the first and shows
        // again at the last.
        if (this.maskDepth++ == 0 && this.rootView != null) {
            this.rootView.findViewById(R.id.active_booking_fragment_container).setVisibility(View.INVISIBLE);
        }
    }

    final void hideMask() {
        // The > 0 guard turns an unmatched hideMask into a no-op instead of a negative count; only
        // reaching 0 shows the container again.
        if (this.maskDepth > 0 && --this.maskDepth == 0 && this.rootView != null) {
            this.rootView.findViewById(R.id.active_booking_fragment_container).setVisibility(View.VISIBLE);
        }
    }

    /** The mask of JsonUtils' updates. */
    final class UpdateTracker {
        /**
         * Must be paired with endUpdate; JsonUtils calls both around each updateState, so
         * updateState runs while the container is hidden.
         */
        void beginUpdate() {
            showMask();
        }

        void endUpdate() {
            hideMask();
        }
    }
}
