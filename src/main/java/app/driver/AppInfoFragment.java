/*
 * Shows app and device details on one screen and offers two actions: composing a support email and
 * re-initialising the driver's state. setupViews fills the text views from AppContext and Build
 * and registers this fragment as click handler for the two buttons. onClick either builds a mail
 * chooser intent or asks for confirmation in an AlertDialogFragment. onReinitConfirmed, the
 * AlertDialogFragment.Listener callback, starts ReinitTask, which reloads offices and bookings in
 * the background and then, on the main thread, resets local booking state and reports the outcome.
 * The reinitRunning flag is shared by all three steps, so only one reinit task is started while
 * the flag is set.
 */
package app.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

import java.text.MessageFormat;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppInfoFragment extends BaseFragment implements AlertDialogFragment.Listener, View.OnClickListener {

    /**
     * Set while a reinit is pending or running: onClick reads it to skip the dialog,
     * onReinitConfirmed sets it with compareAndSet, and ReinitTask.onPostExecute clears it as its
     * last step.
     */
    protected AtomicBoolean reinitRunning;

    private TextView appNameView;
    private TextView versionView;
    private TextView androidVersionView;
    private TextView manufacturerView;
    private TextView deviceNameView;

    public AppInfoFragment() {
        super();
        this.reinitRunning = new AtomicBoolean(false);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_info_fragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that does not implement MainNavigator fails at once with a
        // RuntimeException whose message is decoded from the table.
        if (!(activity instanceof MainNavigator)) {
            throw new RuntimeException(decodeString(111, ENCODED_TABLE[167] - 1, ENCODED_TABLE[83]));
        }
    }


    @Override
    public final void setupViews(View view) {
        this.appNameView = (TextView) view.findViewById(R.id.app_name);
        this.appNameView.setText(AppContext.getAppName());
        this.versionView = (TextView) view.findViewById(R.id.app_version);
        this.versionView.setText(AppContext.getVersionName());
        this.androidVersionView = (TextView) view.findViewById(R.id.android_version);
        TextView textView = this.androidVersionView;
        int b = ENCODED_TABLE[167] - 1;
        byte b2 = ENCODED_TABLE[46];
        // The label is a decoded prefix followed by the OS release string; both decodeString
        // arguments are taken from ENCODED_TABLE entries at run time.
        textView.setText(decodeString(b, b2, b2 << 1) + Build.VERSION.RELEASE);
        this.manufacturerView = (TextView) view.findViewById(R.id.device_manufacturer);
        this.manufacturerView.setText(Build.MANUFACTURER);
        this.deviceNameView = (TextView) view.findViewById(R.id.device_name);
        this.deviceNameView.setText(Build.MODEL);
        // Only these two buttons get this fragment as listener; the null check lets a layout leave
        // out either one without a crash.
        for (int id : new int[]{R.id.mail_button, R.id.button_reinit}) {
            View view2 = view.findViewById(id);
            if (view2 != null) {
                view2.setOnClickListener(this);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        String title;
        String subject;
        String body;
        String footerFormat;
        Intent intent;
        // Dispatches on the clicked view id; any id other than the two buttons registered in
        // setupViews falls to the empty default.
        switch (view.getId()) {
            case R.id.mail_button:
                String[] emailAddresses = {StringTable.getLabel()};
                String appPackageName = AppContext.getPackageInfo().packageName;
                footerFormat = decodeString(279, ENCODED_TABLE[107], ENCODED_TABLE[107]);
                // The same eight arguments feed both MessageFormat patterns, so placeholders {0}
                // to {7} in the subject resource and in the decoded footer pattern refer to the
                // same values: header, user name, login, package, version, model, device and OS
                // release.
                Object[] objArr = new Object[8];
                objArr[0] = getString(R.string.appinfo_mail_technical_info_header);
                OfficeSelector officeSelector = OfficeSelector.getInstance(context);
                objArr[1] = officeSelector.currentUser.name;
                officeSelector = OfficeSelector.getInstance(context);
                objArr[2] = officeSelector.currentUser.login;
                objArr[3] = appPackageName;
                objArr[4] = AppContext.getVersionName();
                objArr[5] = Build.MODEL;
                objArr[6] = Build.DEVICE;
                objArr[7] = Build.VERSION.RELEASE;
                subject = MessageFormat.format(getString(R.string.appinfo_mail_subject), objArr);
                body = "" + MessageFormat.format(footerFormat, objArr);
                // Action, MIME type and all three extra keys are decoded at run time; the
                // recipient extra is passed as a String array.
                intent = new Intent(decodeString(136, -ENCODED_TABLE[118], ENCODED_TABLE[51] + 1));
                intent.setType(decodeString(seed, 106, 109));
                intent.putExtra(decodeString(161, -ENCODED_TABLE[118], ENCODED_TABLE[51] + 1), emailAddresses);
                intent.putExtra(decodeString((seed << 1), -ENCODED_TABLE[118], -ENCODED_TABLE[118] + 4), subject);
                intent.putExtra(decodeString(ENCODED_TABLE[107], -ENCODED_TABLE[118], 94), body);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Any exception from launching the chooser, for example when no activity can
                // handle it, becomes an error toast instead of a crash.
                try {
                    startActivity(Intent.createChooser(intent, getString(R.string.appinfo_mail_chooser_title)));
                } catch (Exception e) {
                    ToastUtils.showError(R.string.appinfo_mail_failed_to_launch_mail_app);
                }
                break;
            case R.id.button_reinit:
                // While a reinit is in flight the button does nothing, so no second dialog
                // appears.
                if (!this.reinitRunning.get()) {
                    title = getString(R.string.reinit_dialog_title);
                    BookingManager bookingManager = BookingManager.getInstance(AppContext.getInstance());
                    // A null current booking counts as not active and selects the plain message;
                    // an active booking selects the other message variant.
                    boolean hadActiveBooking = bookingManager.currentBooking != null ? BookingState.isActive(bookingManager.currentBooking.status) : false;
                    AlertDialogFragment dialog = AlertDialogFragment.newInstance(0, title, getString(hadActiveBooking ? R.string.reinit_dialog_message_active_booking : R.string.reinit_dialog_message), getString(R.string.reinit_dialog_button));
                    // Links the dialog to this fragment, which implements
                    // AlertDialogFragment.Listener.
                    dialog.setTargetFragment(this, 0);
                    dialog.show(getActivity().getSupportFragmentManager(), decodeString(ENCODED_TABLE[251], 104, 100));
                }
                break;
            default:
        }
    }

    @Override
    public final void onReinitConfirmed() {
        // compareAndSet lets only the first confirmation start a task; another confirmation
        // arriving before onPostExecute resets the flag is ignored.
        if (this.reinitRunning.compareAndSet(false, true)) {
            CrashReporter.execute(new ReinitTask());
        }
    }

    /**
     * Background reinit job. The constructor runs on the creating thread and captures the booking
     * manager and the current user connection, so the whole run uses the user selected when the
     * task was built, even if the selection changes meanwhile.
     */
    public final class ReinitTask extends AsyncTask {

        private static final byte[] ENCODED_DATA = {54, -18, 127, 83, -3, -18, 10, -14, 16, 56, -56, -13, 1, -4, 3, 6, -16, 14, 0, 55, -56, 1, -14, 10, -3, -8, -1, 6, 0};

        private BookingManager bookingManager;
        private Connection currentOffice;
        private AppInfoFragment fragment;

        protected ReinitTask() {
            super();
            this.fragment = AppInfoFragment.this;
            this.bookingManager = BookingManager.getInstance(AppContext.getInstance());
            this.currentOffice = OfficeSelector.getInstance(fragment.context).currentUser;
        }

        @Override
        protected final Object doInBackground(Object[] objArr) {
            // Offices are loaded for the captured connection before bookings are requested;
            // loadBookings then receives that connection's address, the connection itself and a
            // decoded string argument.
            OfficeManager.getInstance(fragment.appContext).loadOffices(this.currentOffice);
            BookingManager manager = this.bookingManager;
            String address = this.currentOffice.address;
            Connection connection = this.currentOffice;
            // decode the request argument from ENCODED_DATA
            byte x = ENCODED_DATA[18];
            // Same scheme as decodeString, done inline over ENCODED_DATA: the byte at index 18
            // sets the first character, the start position and the length, and each further
            // character is the previous one minus the table byte at the running position minus
            // one.
            int result = x * 2 + 97;
            int position = 4 - x * 2;
            byte[] buffer = new byte[26 - x * 2];
            int last = buffer.length - 1;
            for (int i = 0; ; position++) {
                buffer[i] = (byte) result;
                if (i++ == last) break;
                result = result - ENCODED_DATA[position] - 1;
            }
            ApiResult apiResult = manager.loadBookings(address, connection, new String(buffer, 0).intern(), true);
            // Success needs a non-null result whose code is 1; the boolean is autoboxed, so
            // onPostExecute never receives null.
            return apiResult != null && apiResult.code == 1;
        }

        @Override
        protected final void onPostExecute(Object obj) {
            // Runs on the main thread. On success, listeners are told with code 4 before the wait
            // timer is reset and the current booking is cleared and rebuilt from the captured
            // connection.
            if (((Boolean) obj).booleanValue()) {
                this.bookingManager.notifyBookingListeners(4, null);
                AppContext.getWaitTimer().reset();
                this.bookingManager.clearCurrentBooking();
                this.bookingManager.applyBookingUpdate(this.currentOffice);
                EventLogger.findByResource(R.string.event_log_app_reinitialization_success);
                ToastUtils.showSuccess(R.string.event_log_app_reinitialization_success);
            } else {
                EventLogger.findByResource(R.string.event_log_app_reinitialization_failed);
                ToastUtils.showError(R.string.event_log_app_reinitialization_failed);
            }
            // The back stack is popped only while the fragment is attached, but onRetry and the
            // flag reset run in every case.
            if (this.fragment.isAttached()) {
                this.fragment.getActivity().getSupportFragmentManager().popBackStack();
            }
            this.fragment.host.onRetry();
            // Cleared last, so a new reinit can only start after all the result handling above has
            // run.
            this.fragment.reinitRunning.set(false);
        }

        @Override
        protected final void onPreExecute() {
            // Reports progress 0 through the host before the background work starts.
            this.fragment.host.onProgress(0);
            ((MainNavigator) this.fragment.host).showContent();
        }
    }

    private final static byte[] ENCODED_TABLE = new byte[]{78, 51, -22, -126, -114, 74, -78, 114, -36, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 34, -59, -47, 8, -14, 16, -14, 55, 25, -92, 73, -77, 92, -9, -84, 72, -76, 83, 30, -71, -18, -3, -9, 9, -7, 1, 42, 25, -92, 71, -75, 92, -92, 70, -74, 114, -68, -35, 10, -2, -8, 49, 25, -92, 69, -73, 114, -59, -34, -18, 12, 5, -3, 42, 25, -92, 68, -72, 114, -70, -5, 50, -55, -16, -14, -2, 9, -7, 0, 51, 25, -34, -46, 9, -15, 2, 5, 4, 67, -87, -6, 67, -71, -14, 9, -15, 2, 5, 4, 53, -60, -6, -7, 14, -10, -7, 69, -56, -20, 3, 1, 16, 50, -24, -9, 11, -9, -4, -14, 9, -15, 2, 5, 4, 53, -60, -6, -7, 14, -10, -7, 69, -52, -3, -18, 10, -7, 0, 63, -38, 13, -10, 9, -40, -5, -2, 83, -34, -35, -18, 10, -14, 12, -12, -6, 88, -78, -9, 1, -2, 83, -74, -5, -4, 3, 6, -9, 7, -10, -7, 83, -46, -21, -9, -6, 23, -20, 3, -19, 46, -40, -5, -2, 42, -38, -7, 14, -14, 11, 4, -3, -3, -46, 9, -15, 2, 5, 4, 67, -87, -14, 9, -15, 2, 5, 4, 53, -60, -6, -7, 14, -10, -7, 69, -56, -20, 3, 1, 16, 50, -38, -3, 18, -9, 4, 1, -18, 14, -20, 3, 68, -66, 3, 10, -9, -6, 12, -5, -6, 4, -12, 12, 1, -10, 8, -14, 8, 5, -2, -6, 7, -12, -4, 7, -14, 9, -15, 2, 5, 4, 53, -60, -6, -7, 14, -10, -7, 69, -56, -20, 3, 1, 16, 50, -39, 14, -20, 3};
    /**
     * Mutable start value that onClick passes to decodeString, once directly and once doubled by
     * the shift.
     */
    private static int seed = 27;

    /**
     * Decodes an encoded string using the given start, key, and size.
     *
     * @param start  encoded data is read starting at 283 - start.
     * @param key    ten less than the first character.
     * @param size   subtracted from 119 to give the length of the returned string.
     * @return decoded string.
     */
    private static String decodeString(int start, int key, int size) {
        // Length is 119 - size, so size must be below 119: 119 gives an empty buffer whose first
        // write fails, larger values give a negative array size. With size 100 the result has 19
        // characters.
        byte[] buffer = new byte[119 - size];
        int last = buffer.length - 1;
        // Reading starts at table index 283 - start, e.g. 172 for start 111; a string of n
        // characters reads n - 1 table bytes because the first character comes from key + 10
        // alone.
        for (int i = 0, position = 283 - start, result = key + 10; ; position++) {
            buffer[i] = (byte) result;
            if (i++ == last) break;
            result = result - ENCODED_TABLE[position] - 1;
        }
        // The two-argument String constructor uses 0 as high byte, so each byte becomes one
        // character in 0..255; intern returns the shared instance for equal strings.
        return new String(buffer, 0).intern();
    }
}
