package app.driver;

import android.view.View;

import com.mowasalat.android.driver.R;

public class BookingListContainerFragment extends BaseFragment implements View.OnClickListener {

    private int selectedTab;
    private View incomingPage;
    private View completedPage;
    private View cancelledPage;
    private static final byte[] ENCODED_TAB_TEXT = {
            47, -26, -8, 100, -1, -81, 71, 2, 1, -6, -9, 6, -10, 7, 4, -21, 17, -13,
            4, -3, -80, 82, -7, -81, 70, -9, 11, -12, 6, -9, -71, 82, -14, -5,
            -71, 71, -7, -70
    };

    public BookingListContainerFragment() {
        super();
        // Android resource ids are never 0, so the first showTab call always applies visibility.
        selectedTab = 0;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.booking_list_container_fragment;
    }

    @Override
    protected final void setupViews(View root_view) {
        incomingPage = root_view.findViewById(R.id.page_active_incoming);
        // Incoming starts visible and the others INVISIBLE; showTab below then switches the hidden
        // pages to GONE.
        incomingPage.setVisibility(View.VISIBLE);

        cancelledPage = root_view.findViewById(R.id.page_active_cancelled);
        cancelledPage.setVisibility(View.INVISIBLE);

        completedPage = root_view.findViewById(R.id.page_active_completed);
        completedPage.setVisibility(View.INVISIBLE);

        showTab(R.id.booking_list_incoming);
        // Every tab button routes its clicks to onClick on this fragment.
        int[] idArray = new int[3];
        idArray[0] = R.id.button_incoming;
        idArray[1] = R.id.button_cancelled;
        idArray[2] = R.id.button_completed;
        int index = 0;
        while (index < 3) {
            int btn_id = idArray[index];
            root_view.findViewById(btn_id).setOnClickListener(this);
            index++;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_incoming:
                showTab(R.id.booking_list_incoming);
                break;
            case R.id.button_cancelled:
                showTab(R.id.booking_list_cancelled);
                break;
            case R.id.button_completed:
                showTab(R.id.booking_list_completed);
                break;
            default:
                // Clicks from unknown view ids are only logged, and the selected tab stays as it
                // is.
                int key = ENCODED_TAB_TEXT[8] - 1;
                String text = decodeText(key, key, key).intern();
                AppLog.logInfo(text + view.getId());
                break;
        }
    }

    private void showTab(int activeTab) {
        // Reselecting the current tab changes nothing.
        if (activeTab != selectedTab) {
            if (activeTab == R.id.booking_list_incoming) {
                incomingPage.setVisibility(View.VISIBLE);
            } else {
                incomingPage.setVisibility(View.GONE);
            }

            if (activeTab == R.id.booking_list_cancelled) {
                cancelledPage.setVisibility(View.VISIBLE);
            } else {
                cancelledPage.setVisibility(View.GONE);
            }

            if (activeTab == R.id.booking_list_completed) {
                completedPage.setVisibility(View.VISIBLE);
            } else {
                completedPage.setVisibility(View.GONE);
            }

            // Child fragment views are toggled too, matched against activeTab by the same tab id.
            // A fragment that is not present is skipped.
            int[] idArray = new int[3];
            idArray[0] = R.id.booking_list_incoming;
            idArray[1] = R.id.booking_list_completed;
            idArray[2] = R.id.booking_list_cancelled;
            int tab_id_index = 0;
            while (tab_id_index < 3) {
                int i = tab_id_index;
                int id = idArray[i];
                BaseFragment fragment = (BaseFragment) getChildFragmentManager().findFragmentById(id);
                if (fragment != null) {
                    View view = fragment.getView();
                    int visibility = id == activeTab ? View.VISIBLE : View.GONE;
                    view.setVisibility(visibility);
                }
                tab_id_index++;
            }

            // Recorded last, so a repeated click on the same tab returns early.
            selectedTab = activeTab;
        }
    }

    // Decodes an obfuscated string from ENCODED_TAB_TEXT.
    private static String decodeText(int key_a, int key_b, int key_c) {
        byte[] resource = ENCODED_TAB_TEXT;
        // offset and length both come from the keys, so the keys must keep offset + length - 1
        // inside the table.
        int offset = 4 - key_c * 4;
        int length = 35 - key_a * 3;
        int count = 0;
        // The first byte depends only on key_b. Each later byte is the previous one plus the next
        // table entry plus 2.
        int value = key_b * 3 + 110;
        byte[] textBytes = new byte[length];
        while (true) {
            textBytes[count] = (byte) value;
            if (++count == length) {
                return new String(textBytes, 0);
            }
            value = resource[offset] + value + 2;
            offset++;
        }
    }
}
