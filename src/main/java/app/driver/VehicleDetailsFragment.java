/*
 * Shows one vehicle's details and lets the user activate it. bindViews loads the ExtraItemParcel
 * whose id arrives in the fragment arguments, fills the text views with defaulted values, and
 * shows either the active marker or the activate button depending on the vehicle's dirty flag.
 * Tapping activate hands an ActivationTask to CrashReporter.executeAsync. The task posts the
 * vehicle code with the current user's address, saves the vehicle on success or shows an error
 * dialog otherwise, and rebinds the views if the fragment is still attached.
 */
package app.driver;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

public final class VehicleDetailsFragment extends BaseFragment implements View.OnClickListener {
    private static final byte[] emptyBytes = {};
    private View activeContainer;
    private Button activateButton;
    private TextView descriptionView;
    private TextView manufacturerView;
    private TextView maxLuggageView;
    private TextView maxPassengersView;
    private TextView modelView;
    private TextView registrationView;
    /**
     * Reloaded on every bindViews call; a click passes whichever instance was loaded last to the
     * activation task.
     */
    private ExtraItemParcel vehicle;
    private TextView yearView;
    private TextView typeView;

    @Override
    protected final int getLayoutId() {
        return R.layout.vehicle_details_fragment;
    }

    @Override
    protected final void setupViews(View parent) {
        int[] ids = {R.id.button_activate};
        // Runs exactly once to wire the activate button; bindViews later looks up the same button
        // again to toggle its visibility.
        for (int i = 0; i <= 0; i++) {
            parent.findViewById(ids[0]).setOnClickListener(this);
        }
        bindViews(parent);
    }

    /**
     * Called from setupViews and again after an activation attempt, so every lookup and setText
     * repeats, and the vehicle is fetched again by id to pick up a saved state.
     */
    protected final void bindViews(View parent) {
        String str;
        // The argument key comes from decodeString; Bundle.getLong returns 0 when the key is
        // absent.
        this.vehicle = ExtraItemParcel.findById(Long.valueOf(getArguments().getLong(decodeString(0, 0, 11).intern())));
        this.typeView = (TextView) parent.findViewById(R.id.type);
        this.typeView.setText(VehicleTypeText.lookup(this.vehicle.reference));
        View findViewById = parent.findViewById(R.id.color);
        findViewById.setBackgroundResource(this.vehicle.endpoint.color.resId);
        RegionInfo find = RegionInfo.find(this.vehicle.description);
        this.modelView = (TextView) parent.findViewById(R.id.model);
        // The model line joins the region description, a decoded string and the vehicle's kind.
        this.modelView.setText(find.description + decodeString(71, 9, -emptyBytes[12]).intern() + this.vehicle.kind);
        this.manufacturerView = (TextView) parent.findViewById(R.id.manufacturer);
        this.manufacturerView.setText(valueOrDefault(find.name));
        this.descriptionView = (TextView) parent.findViewById(R.id.description);
        this.descriptionView.setText(valueOrDefault(this.vehicle.label));
        this.registrationView = (TextView) parent.findViewById(R.id.registration_number);
        this.registrationView.setText(valueOrDefault(this.vehicle.name));
        this.yearView = (TextView) parent.findViewById(R.id.manufacture_year);
        TextView textView = this.yearView;
        String valueOf = String.valueOf(this.vehicle.kind);
        // kind is turned into a string and compared with a decoded literal; a match is treated as
        // absent, so valueOrDefault shows its fallback.
        if (decodeString(70, 9, 0).intern().equals(valueOf)) {
            str = null;
        } else {
            str = valueOf;
        }
        textView.setText(valueOrDefault(str));
        this.maxPassengersView = (TextView) parent.findViewById(R.id.max_passengers);
        this.maxPassengersView.setText(String.valueOf(this.vehicle.pageSize));
        this.maxLuggageView = (TextView) parent.findViewById(R.id.max_luggage);
        this.maxLuggageView.setText(String.valueOf(this.vehicle.pageIndex));
        this.activeContainer = parent.findViewById(R.id.vehicle_is_active);
        // dirty is a Boolean unboxed here; the marker and the button are mutually exclusive, so
        // dirty true shows the marker and hides the button.
        this.activeContainer.setVisibility(this.vehicle.dirty.booleanValue() ? View.VISIBLE : View.GONE);
        this.activateButton = (Button) parent.findViewById(R.id.button_activate);
        this.activateButton.setVisibility(this.vehicle.dirty.booleanValue() ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the value unchanged unless it is null, empty or whitespace-only, in which case it
     * returns a decoded fallback; "  " gets the fallback, while " A " is returned untrimmed.
     */
    private static String valueOrDefault(String value) {
        if (value == null || value.trim().length() == 0) {
            return decodeString(73, emptyBytes[5] + 1, -emptyBytes[12]).intern();
        }
        return value;
    }

    /** Shows an error dialog with an OK button on the host. */
    final void showErrorDialog(String title, String message) {
        this.activity.createButtonDialog(title, message, getString(R.string.dialog_button_ok), null);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.button_activate) {
            // The task receives the vehicle loaded by the most recent bindViews.
            CrashReporter.executeAsync(new ActivationTask(this.vehicle));
        }
    }

    /**
     * Produces 10 - xor bytes. The first byte is 118 - decreaseVal, and each next byte adds the
     * table entry minus 3, reading from index 15 - decrease upward.
     */
    private static String decodeString(int decreaseVal, int xor, int decrease) {

        int i = 0;
        int offset = 15 - decrease;

        int add = 118 - decreaseVal;

        int length = 10 - xor;
        byte[] bList = emptyBytes;
        byte[] data = new byte[length];
        int lastIndex = data.length - 1;

        while (true) {
            data[i] = ((byte) add);
            if (i == lastIndex) {
                return new String(data, 0);
            }
            add += bList[offset] - 3;
            ++i;
            ++offset;
        }
    }

    /**
     * Activation task: onPreExecute notifies the host, doInBackground posts the request, and
     * onPostExecute stores the result and updates the owner's views.
     */
    public final class ActivationTask extends AsyncTask {
        private static final byte[] encodedBytes = {};
        /**
         * Read only as flags & 3; 93 is binary 1011101, so i is 1 and the message decode call
         * becomes decodeString(1, 1, 0).
         */
        private static int flags = 93;
        private VehicleDetailsFragment owner;
        private ExtraItemParcel vehicle;

        public ActivationTask(ExtraItemParcel vehicle) {
            this.owner = VehicleDetailsFragment.this;
            this.vehicle = vehicle;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return activateVehicle();
        }

        @Override
        protected final void onPreExecute() {
            this.owner.host.onProgress(1000);
        }

        @Override
        protected final void onPostExecute(Object result) {
            boolean success = false;
            ApiResult apiResult = (ApiResult) result;
            this.owner.host.onRetry();
            // Only result code 1 leads to a save. The vehicle is stored under the current user's
            // id, or -1 when no user is set, and success is whatever saveAndClearDirty returns.
            if (apiResult.code == 1) {
                ExtraItemParcel extraItemParcel = this.vehicle;
                OfficeSelector instance = OfficeSelector.getInstance(this.owner.appContext);
                success = extraItemParcel.saveAndClearDirty(instance.currentUser != null ? instance.currentUser.id : -1L);
            }
            // If the fragment detached while the request ran, the dialog and rebinding are
            // skipped, but the save above has already happened.
            if (this.owner.isAttached()) {
                if (!success) {
                    VehicleDetailsFragment vehicleDetailsFragment = this.owner;
                    String string = this.owner.getString(R.string.vehicle_details_error_activation_failed);
                    int i = flags & 3;
                    // The dialog text is the localized failure message, followed by a decoded
                    // string and the server's message.
                    vehicleDetailsFragment.showErrorDialog(vehicleDetailsFragment.getString(R.string.dialog_error_title), string + decodeString(i, i, i - 1).intern() + apiResult.message);
                }
                // Rebinding fetches the vehicle again, so after a successful save the activate
                // button is hidden and the active marker shown.
                this.owner.bindViews(this.owner.getView());
            }
        }

        private ApiResult activateVehicle() {
            ApiResult apiResult = new ApiResult();
            AppLog.logMessage(decodeString(0, 0, 1).intern() + this.vehicle.code);
            ApiRequests.getInstance(AppContext.getInstance());
            try {
                OfficeSelector instance = OfficeSelector.getInstance(this.owner.appContext);
                // With no current user, a null address is sent; any exception returns the fresh
                // ApiResult created above instead of propagating.
                return ApiRequests.postMessage(instance.currentUser != null ? instance.currentUser.address : null, this.vehicle.code);
            } catch (Exception e) {
                return apiResult;
            }
        }

        /**
         * Produces 18*lengthKey + 2 bytes, starting at 65 - 55*startKey, with each next byte
         * adding 7 plus the table entry from index 5 - offsetKey upward. For the arguments (1, 1,
         * 0) this gives 2 bytes, the first being 10, and reads only table index 4.
         */
        private static String decodeString(int startKey, int offsetKey, int lengthKey) {
            byte[] data = encodedBytes;
            int length = lengthKey * 18 + 2;
            int value = 65 - startKey * 55;
            int offset = 4 - offsetKey;
            byte[] result = new byte[length];
            int index = 0;
            int lastIndex = result.length - 1;
            while (true) {
                offset++;
                result[index] = ((byte) value);
                if (index == lastIndex) {
                    return new String(result, 0);
                }
                index += 1;
                value = data[offset] + value + 7;
            }
        }
    }
}
