package app.driver;

import android.os.Bundle;

import com.mowasalat.android.driver.R;

/**
 * Shows one of three lists, chosen by an int in the launch extras.
 */
public final class OfficeRequestListActivity extends BaseActivity {

    private static final byte[] keyBytes = {18, 59, -61, -24, 6, -7, 5};

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.office_request_list_activity);
        Bundle extras = getIntent().getExtras();
        // Without extras there is nothing to choose from, so the activity closes.
        if (extras != null) {
                    // A missing key yields -1. Like any value other than 0, 1 or 2, it closes the
                    // activity.
                    switch (extras.getInt(listKey(), -1)) {
                        case 0:
                            CrashReporter.setViewText(this, R.id.title, Integer.valueOf(R.string.fleet_menu_invitations));
                            replaceFragment(new MessageLoaderFragment());
                            return;
                        case 1:
                            CrashReporter.setViewText(this, R.id.title, Integer.valueOf(R.string.office_request_list_title_joining));
                            replaceFragment(new NotificationLoaderFragment());
                            return;
                        case 2:
                            CrashReporter.setViewText(this, R.id.title, Integer.valueOf(R.string.fleet_menu_fleet_membership));
                            replaceFragment(new PushLoaderFragment());
                            return;
                        default:
                            finish();
                            return;
                    }
        } else {
            finish();
        }
    }

    /** The extras key under which the caller names the list (0, 1 or 2). */
    static String listKey() {
            int i = 3;
            int delta = 109;
            int index = 0;
            byte[] source = keyBytes;
            byte[] buffer = new byte[4];
            // Decodes the embedded bytes into the extras key.
            while (true) {
                i++;
                buffer[index++] = (byte) delta;
                if (index == 4) {
                    return new String(buffer, 0).intern();
                }
                delta = source[i] + delta - 4;
            }
    }
}
