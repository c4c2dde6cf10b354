/*
 * Hosts the menu and swaps child fragments into a single container in response to EventCallbacks
 * calls. setupViews puts MenuFragment in as the base, without animation or a back-stack entry.
 * Each show callback, and the two onValue callbacks, builds a fragment, sets this fragment as its
 * target so the child can call back, and replaces the container's content. The onValue callbacks
 * pass their value to a detail fragment through an arguments bundle under a key built by
 * decodeString.
 */
package app.driver;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mowasalat.android.driver.R;

public class MenuContainerFragment extends BaseFragment implements EventCallbacks {
    /**
     * decodeString reads this table, and callers also take seeds from fixed indices into it (2,
     * 19, 21, 37, 38). Changing any entry changes every tag and key built from it.
     */
    private static final byte[] encodedBytes = {113, -103, 19, 68, -16, 4, 2, -5, 10, -6, -5, 11, -4, -7, 10, 8, -21, 5, 13, 0, 7, -14, 10, 7, -20, 8, 13, -16, 7, 7, -7, 10, 7, 13, 0, 7, -14, 20, -3};

    @Override
    protected final int getLayoutId() {
        return R.layout.menu_fragment_container;
    }

    @Override
    protected final void setupViews(View view) {
        showFragment(new MenuFragment(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The one-argument overload always animates the change and adds it to the back stack.
     */
    private void showFragment(BaseFragment fragment) {
        showFragment(fragment, true);
    }

    private void showFragment(BaseFragment fragment, boolean addToBackStack) {
        // MenuFragment and other children cast getTargetFragment() to EventCallbacks, so this link
        // must be set before the child runs.
        fragment.setTargetFragment(this, 0);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            // The custom animations are set only when the change goes on the back stack.
            transaction.setCustomAnimations(R.anim.menu_enter, R.anim.menu_exit, R.anim.menu_pop_enter, R.anim.menu_pop_exit);
        }
        byte b = encodedBytes[37];
        int i = -encodedBytes[21];
        // Every child is put in under the same tag, built from the same three seeds, and replace
        // removes whatever the container held.
        transaction.replace(R.id.menu_fragment_content_container, fragment, decodeString(b, i, i - 5).intern());
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public final void showMessages() {
        showFragment(new MessageThreadListFragment(), true);
    }

    @Override
    public final void onValueString(String value) {
        MessageThreadFragment threadFragment = new MessageThreadFragment();
        threadFragment.setTargetFragment(this, 0);
        Bundle args = new Bundle();
        byte b = encodedBytes[19];
        // The receiving fragment must read the value under the same key string. If it finds
        // nothing, MessageThreadFragment falls back to a freshly generated thread id.
        args.putString(decodeString(b, b, encodedBytes[2]).intern(), value);
        threadFragment.setArguments(args);
        showFragment(threadFragment);
    }

    @Override
    public final void showOffices() {
        // Offices opens as a separate activity, so nothing is added to this container's back
        // stack.
        ActivityNavigator.launchActivity(getActivity(), OfficesActivity.class);
        this.activity.overridePendingTransition(R.anim.activity_slide_in_up, R.anim.fade_out);
    }

    @Override
    public final void showInfo() {
        showFragment(new AppInfoFragment(), true);
    }

    @Override
    public final void showProfile() {
        showFragment(new ProfileFragment(), true);
    }

    @Override
    public final void showDebug() {
        showFragment(new DebuggerFragment(), true);
    }

    @Override
    public final void showEventLog() {
        showFragment(new EventLogListFragment(), true);
    }

    @Override
    public final void showPushLog() {
        showFragment(new PushLogFragment(), true);
    }

    @Override
    public final void showVehicles() {
        showFragment(new VehicleListFragment(), true);
    }

    @Override
    public final void onValueLong(Long l) {
        VehicleDetailsFragment vehicleDetailsFragment = new VehicleDetailsFragment();
        vehicleDetailsFragment.setTargetFragment(this, 0);
        Bundle args = new Bundle();
        byte b = encodedBytes[19];
        // putLong unboxes l, so a null Long throws NullPointerException here.
        args.putLong(decodeString(29, -encodedBytes[38], b).intern(), l);
        vehicleDetailsFragment.setArguments(args);
        showFragment(vehicleDetailsFragment);
    }

    // Decodes an obfuscated string from encodedBytes.
    private static String decodeString(int indexSeed, int lengthSeed, int charSeed) {
        // The output has lengthSeed + 7 bytes, so a lengthSeed of 0 gives 7 characters built from
        // 6 table reads.
        int length = lengthSeed + 7;
        // Table reads start at index 33 - indexSeed and advance one per character after the first.
        int index = 33 - indexSeed;
        int pos = -1;
        byte[] source = encodedBytes;
        // The first character is 118 - charSeed. Each later one is the previous value plus the
        // table byte minus 1, truncated to a byte.
        int ch = 118 - charSeed;
        byte[] result = new byte[length];
        // length becomes the last index, so the loop ends right after writing that slot, without
        // another table read.
        length -= 1;
        while (true) {
            pos++;
            result[pos] = (byte) ch;
            if (pos == length) {
                // The hibyte constructor maps each byte to a char whose high byte is 0.
                return new String(result, 0);
            }
            byte b = source[index];
            index++;
            ch = ((ch + b) - 1);
        }
    }
}
