/*
 * Shows the map screen's action bar and asks the hosting activity to refresh when it is tapped.
 * While resumed, its StatusChangeListener is registered with OfficeSelector, and onPause removes
 * it again. The host must implement Refreshable, because onAttach casts it.
 */
package app.driver;

import android.app.Activity;
import android.view.View;

import com.mowasalat.android.driver.R;

public class MapActionBarFragment extends BaseFragment implements View.OnClickListener {

	private Refreshable actionBarListener;

	private StatusChangeListener refresher = new StatusChangeListener(this);
    private static final byte[] lookupBytes = {122, -71, -45, 125, 6, 10, -79, 78, 9, 8, 1, -2, 13, -3, 14, 11, -10, 4};

	@Override
	protected final int getLayoutId() {
		return R.layout.main_map_action_bar_fragment;
	}

	@Override
	protected final void setupViews(View root) {
		// Only action_bar_container gets the click listener here.
		for (int id : new int[] {
			R.id.action_bar_container
		}) {
			root.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Registered on every resume; onPause removes only the first matching entry from
		// selector.listeners.
		OfficeSelector.getInstance(context).addChangeListener(refresher, 1);
	}

	@Override
	public void onPause() {
		OfficeSelector selector = OfficeSelector.getInstance(context);
		int index = selector.listeners.indexOf(refresher);
		if (index != -1) {
			selector.listeners.remove(index);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		refresher = null;
		actionBarListener = null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement Refreshable makes this cast throw ClassCastException.
		actionBarListener = (Refreshable) activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_bar_container:
		case R.id.map_action_bar_fragment:
			actionBarListener.refresh();
			break;

        // Any other id builds a log string of length 15 - 2i, where i comes from the table. The
        // first char is 110 - 2i, and each next one adds a table entry minus 5.
        default:
            // builds the log text from the lookup table
            int i = (lookupBytes[10] - 1);
            byte[] bytes = lookupBytes;
            int value = 110 - i * 2;
            byte[] chars = new byte[15 - i * 2];
            int m = 0;
            for (int k = 3 - i * 3; ; ) {
                chars[m] = (byte) value;
                k++;
                if (m == chars.length - 1) {
                    break;
                }
                int j = bytes[k];
                m++;
                value = j + value - 5;
            }
            AppLog.logInfo(new String(chars, 0).intern());
        }
	}
}
