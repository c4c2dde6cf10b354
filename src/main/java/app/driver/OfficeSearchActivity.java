/*
 * Lets a driver search offices by name and open one of the results. Enter or the search key in the
 * name field goes through SearchEditorListener to searchFleet, which runs SearchFleetsTask off the
 * main thread. The task posts the name with the current user's address and turns the returned JSON
 * array into OfficeRecord items. onPostExecute then installs a new FleetAdapter, and tapping a row
 * opens FleetDetailActivity with that record. A voice button, shown only when some activity can
 * answer its intent, adds the recognized text to the name field. All intent actions, keys and log
 * text are built at run time from byte tables.
 */
package app.driver;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.mowasalat.android.driver.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfficeSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each decode call picks its start index, first byte and length from positions in this table.
     * Many calls share entries, so changing any entry changes several strings.
     */
    private static final byte[] ENCODED = {58, 17, 117, -125, 11, -12, 12, -5, -8, -7, -56, 67, -5, -13, -2, -4, 3, -60,
            53, 17, -6, -4, -19, -53, 28, -13, 11, -9, 12, -22, 4, -4, 24, -20, 0, -13, -1, 5, 11, -12, 12, -5, -8, -7,
            -56, 67, -5, -13, -2, -4, 3, -60, 49, 0, 15, -13, 4, -3, -66, 34, -15, -4, 10, -10, 5, -7, 15, -23, 24, -14,
            -5, -13, -2, -4, 3, 10, -15, -2, -8, 5, 7, 1, -7, 11, -12, 12, -5, -8, -7, -56, 67, -5, -13, -2, -4, 3, -60,
            53, 17, -6, -4, -19, -53, 34, -15, 12, 0, -11, 6, -3};

    /**
     * A search that succeeds replaces this adapter, and dismissRetryDialog reads its count to
     * choose between the list and the empty view.
     */
    protected FleetAdapter adapter;

    /**
     * Starts empty, so the first adapter shows no rows until a search comes back.
     */
    private ArrayList<OfficeRecord> fleets = new ArrayList<OfficeRecord>();

    private Boolean voiceSearchAvailable = false;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.office_search_activity);

        // The same seed expression is used in onClick, so the action checked here is the one
        // launched later.
        final int actionSeed = -ENCODED[13];
        final Intent checkIntent = new Intent(decode(actionSeed, actionSeed | 0x20, ENCODED[34]));
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> activities = pm.queryIntentActivities(checkIntent, 0);

        // Hiding the button when no activity resolves the intent keeps the driver from pressing it
        // when nothing could handle it.
        this.voiceSearchAvailable = (activities.size() != 0);
        CrashReporter.setViewVisibility(this, R.id.button_voice_search,
                (this.voiceSearchAvailable) ? View.VISIBLE : View.GONE);

        final ListView list = (ListView) this.findViewById(R.id.list);
        // The adapter must exist before dismissRetryDialog runs below, since that method calls its
        // getCount.
        this.adapter = this.new FleetAdapter(this, this.fleets);
        list.setAdapter(this.adapter);

        dismissRetryDialog();
        findViewById(R.id.button_voice_search).setOnClickListener(this);

        final EditText editText = (EditText) this.findViewById(R.id.fleet_name);
        editText.setOnEditorActionListener(new SearchEditorListener(this));
    }

    /**
     * Returns true only when a search was started. For empty text no task runs and false goes back
     * to SearchEditorListener, which passes it on to the text view.
     */
    protected final boolean searchFleet() {
        boolean searchStarted = false;
        final EditText editText = (EditText) this.findViewById(R.id.fleet_name);
        final String name = editText.getText().toString();
        if (name.length() > 0) {
            editText.clearFocus();
            CrashReporter.executeAsync(new SearchFleetsTask(name));
            searchStarted = true;
        }
        return searchStarted;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 10000 is the request code used by startActivityForResult in onClick, so only this
        // screen's voice request is handled.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            final ArrayList<String> thingsYouSaid = data
                    .getStringArrayListExtra(decode(-ENCODED[13], ENCODED[34], ENCODED[62]));
            // Only the first recognized result, index 0, is used; an empty list changes nothing.
            if (thingsYouSaid.size() > 0) {
                final EditText editText = (EditText) this.findViewById(R.id.fleet_name);
                final String currentText = editText.getText().toString();
                final byte separatorSeed = ENCODED[34];
                // The recognized text goes between two copies of the same decoded string and is
                // added after whatever the field already held.
                final String newText = currentText + decode(separatorSeed, separatorSeed | 0x4f, 37)
                        + thingsYouSaid.get(0) + decode(separatorSeed, separatorSeed | 0x4f, 37);
                editText.setText(newText);
                // Puts the cursor after the added text.
                editText.setSelection(newText.length());
            }
        }
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
        case R.id.button_voice_search:
            final int actionSeed = -ENCODED[13];
            final Intent intent = new Intent(decode(actionSeed, actionSeed | 0x20, ENCODED[34]));
            final int keySeed = -ENCODED[13];
            final String modelKey = decode(keySeed, keySeed | 0x42, ENCODED[16]);
            final int modelSeed = -ENCODED[69];
            final int modelOffset = -ENCODED[8];
            intent.putExtra(modelKey, decode(modelSeed, modelOffset, modelOffset | 0x15));
            // When the start fails, the screen stays as it was and no result comes back.
            try {
                startActivityForResult(intent, 10000);
            } catch (final Exception e) {
                // ignored when the recognizer cannot be started
            }
            break;
        }
    }

    /**
     * Shows the list when the adapter has rows and the empty container when it has none. onCreate
     * and each successful search call it.
     */
    protected final void dismissRetryDialog() {
        if (this.adapter.getCount() > 0) {
            CrashReporter.setViewVisibility(this, R.id.list, View.VISIBLE);
            CrashReporter.setViewVisibility(this, R.id.list_empty_container, View.GONE);
        } else {
            CrashReporter.setViewVisibility(this, R.id.list, View.GONE);
            CrashReporter.setViewVisibility(this, R.id.list_empty_container, View.VISIBLE);
        }
    }

    /**
     * Builds length = 38 - lengthKey bytes. The first byte is seed * 5 + 32, and each later byte
     * adds the table entry at index, plus 2, to the one before; index starts at 83 - offset. For
     * example, a byte of 100 followed by an entry of -3 gives 99.
     */
    private static String decode(final int seed, final int offset, final int lengthKey) {
        final byte[] data = ENCODED;
        int index = 83 - offset;
        int value = seed * 5 + 32;
        final int length = 38 - lengthKey;
        int position = 0;
        final byte[] decoded = new byte[length];
        final int last = length - 1;
        while (true) {
            decoded[position] = (byte) value;
            // Returning once the last byte is set means a string of length n reads only n - 1
            // table entries. The hibyte 0 String constructor maps each byte to the char 0-255 with
            // the same unsigned value.
            if (position == last) {
                return new String(decoded, 0).intern();
            }
            final byte delta = data[index];
            position++;
            index++;
            value = delta + value + 2;
        }
    }

    /**
     * Shows one row per OfficeRecord with its name. It is an inner class so onClick can reach the
     * enclosing activity's transition call.
     */
    public final class FleetAdapter extends ArrayAdapter<OfficeRecord> implements View.OnClickListener {

        /**
         * Byte table read only by decodeAdapterString.
         */
        private static final byte[] ADAPTER_ENCODED = {60, -95, -52, -106, 10, 1, -2, 7, -1, 12, -23, 11, -5, 2, 22,
                -9, -4, 9, -5, 12, -18, 16, -12};

        private ArrayList<OfficeRecord> fleets;

        private OfficeSearchActivity activity;

        private AppContext application;

        /**
         * getView inflates its own row layout, so the resource id passed here is 0.
         */
        public FleetAdapter(final OfficeSearchActivity activity, final ArrayList<OfficeRecord> fleets) {
            super(activity, 0, fleets);
            this.fleets = fleets;
            this.activity = activity;
            this.application = (AppContext) activity.getApplication();
        }

        @Override
        public final View getView(final int position, View convertView, final ViewGroup parent) {
            final OfficeRecord fleet = this.fleets.get(position);

            // Rows are inflated and given fonts only when no recycled view comes in; a recycled
            // view keeps the fonts it already has.
            if (convertView == null) {
                final byte serviceSeed = ADAPTER_ENCODED[5];
                final int serviceOffset = -ADAPTER_ENCODED[16];
                final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                        decodeAdapterString(serviceSeed, serviceOffset, serviceOffset - 4).intern());
                convertView = inflater.inflate(R.layout.office_search_list_entry, null);
                CrashReporter.applyFonts(this.application, (ViewGroup) convertView);
            }

            CrashReporter.setViewText(convertView, R.id.name, fleet.name);

            // The position is stored again on every bind because recycled views move between
            // positions; onClick reads it to find the record.
            convertView.setTag(R.id.tag_key_position, Integer.valueOf(position));
            convertView.setOnClickListener(this);

            return convertView;
        }

        @Override
        public final void onClick(final View v) {
            final Integer position = (Integer) v.getTag(R.id.tag_key_position);
            final OfficeRecord fleet = this.fleets.get(position);
            final Intent intent = new Intent();
            // The tapped record goes into the intent as an extra under a decoded key.
            intent.putExtra(decodeAdapterString(ADAPTER_ENCODED[5] - 1, ADAPTER_ENCODED[8], ADAPTER_ENCODED[5])
                    .intern(), fleet);
            ActivityNavigator.launchActivity(this.activity, FleetDetailActivity.class, intent);
            // The transition is set right after the launch so it applies to this change of
            // screens.
            OfficeSearchActivity.this.overridePendingTransition(R.anim.activity_slide_in_up, R.anim.fade_out);
        }

        /**
         * Builds lengthKey * 9 + 6 bytes. The first byte is seed * 3 + 108, and each later byte is
         * the previous one minus a table entry plus 1. index is raised before each read, so the
         * first entry read is at offset + 5.
         */
        private static String decodeAdapterString(final int lengthKey, final int offset, final int seed) {
            final int length = lengthKey * 9 + 6;
            int index = offset + 4;
            int value = seed * 3 + 108;
            final byte[] data = ADAPTER_ENCODED;
            int position = 0;
            final byte[] decoded = new byte[length];
            final int last = length - 1;
            while (true) {
                index++;
                decoded[position] = (byte) value;
                if (position == last) {
                    return new String(decoded, 0);
                }
                final byte delta = data[index];
                position++;
                value = value - delta + 1;
            }
        }

    }

    public final class SearchFleetsTask extends AsyncTask<Object, Integer, Integer> {

        /**
         * Byte table read only by decodeTaskString.
         */
        private static final byte[] TASK_ENCODED = {104, -29, -39, -73, 10, 1, -2, 7, -1, -13, -32, 80, -81, 14, -13,
                -1, 10, -7, 2, -5, 8, 1, -14, 59, 27};

        private ArrayList<OfficeRecord> fleets;

        private String name;

        protected SearchFleetsTask(final String name) {
            // fleets stays null unless the server answers with code 1, and onPostExecute takes
            // null to mean failure.
            this.fleets = null;
            this.name = name;
        }

        @Override
        protected final Integer doInBackground(final Object... params) {
            return fetchFleets();
        }

        @Override
        protected final void onPostExecute(final Integer result) {
            // Does nothing once the activity is finishing, so no views are touched.
            if (!isFinishing()) {
                if (this.fleets != null) {
                    final ListView list = (ListView) findViewById(R.id.list);
                    // A new adapter over the task's own list replaces the old one instead of
                    // changing the list the old adapter holds.
                    adapter = new FleetAdapter(OfficeSearchActivity.this, this.fleets);
                    list.setAdapter(OfficeSearchActivity.this.adapter);
                    dismissRetryDialog();
                } else {
                    final int messageSeed = TASK_ENCODED[5] - 1;
                    AppLog.logDebug(decodeTaskString(messageSeed, messageSeed, -TASK_ENCODED[19]).intern());
                }
                // onRetry is called on both branches, after onPreExecute called onProgress.
                OfficeSearchActivity.this.onRetry();
            }
        }

        @Override
        protected final void onPreExecute() {
            // 1000 is passed as the timeout argument of ProgressListener.onProgress.
            OfficeSearchActivity.this.onProgress(1000);
        }

        private Integer fetchFleets() {
            try {
                ApiRequests.getInstance(AppContext.getInstance());
                final OfficeSelector selector = OfficeSelector.getInstance(AppContext.getInstance());
                // With no current user the request goes out with a null address.
                final String user_address = selector.currentUser != null ? selector.currentUser.address : null;
                final ApiResult result = ApiRequests.postWithValue(user_address, this.name);
                // Only code 1 is parsed; any other code leaves fleets null.
                if (result.code == 1) {
                    this.fleets = new ArrayList<OfficeRecord>();
                    final byte keySeed = TASK_ENCODED[5];
                    final JSONArray jsonFleets = JsonUtils.optJSONArray(result.json,
                            decodeTaskString(keySeed, keySeed | 0xa, TASK_ENCODED[8]).intern(), new JSONArray());
                    for (int i = 0, l = jsonFleets.length(); i < l; i++) {
                        AppLog.logDebug(decodeTaskString(TASK_ENCODED[5], TASK_ENCODED[20], TASK_ENCODED[13]).intern()
                                + jsonFleets.get(i));
                        // Each element is cast to JSONObject. An exception partway through leaves
                        // fleets holding the records added so far, and onPostExecute still shows
                        // them.
                        final OfficeRecord fleet = new OfficeRecord((JSONObject) jsonFleets.get(i));
                        this.fleets.add(fleet);
                    }
                }
            } catch (final Exception e) {
                ToastUtils.showError(R.string.office_search_error_seaching_fleets);
            }

            // The returned value is always 0 and onPostExecute does not use it; success is
            // signaled only by fleets.
            return Integer.valueOf(0);
        }

        /**
         * Builds 10 - lengthKey * 3 bytes, so a lengthKey of 2 gives 4. The first byte is seed * 3
         * + 78, and each later byte is the previous one minus a table entry plus 1. The first
         * entry read is at offset + 5 because index rises before each read.
         */
        private static String decodeTaskString(final int lengthKey, final int seed, final int offset) {
            final byte[] data = TASK_ENCODED;
            int value = seed * 3 + 78;
            final int length = 10 - lengthKey * 3;
            int position = 0;
            int index = offset + 4;
            final byte[] decoded = new byte[length];
            final int last = length - 1;
            while (true) {
                index++;
                decoded[position] = (byte) value;
                if (position == last) {
                    return new String(decoded, 0);
                }
                position++;
                value = value - data[index] + 1;
            }
        }
    }

}
