/*
 * Lock screen that stays up until the user unlocks it. Unlock finishes the screen and clears the
 * app's started flag at once, unless the current user's pin differs from a decoded value. In that
 * case the user must first pass PinActivity (request 1). A successful pin result unlocks. Any
 * other result reopens the lock screen only if the started flag was clear. The screen itself needs
 * no session and does not trigger locking.
 */
package app.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mowasalat.android.driver.R;

public class LockActivity extends BaseActivity implements View.OnClickListener {
    private static final byte[] ENCODED = new byte[]{(byte) 29, (byte) -3, (byte) -68, (byte) 22, (byte) 4, (byte) 2, (byte) -6, (byte) 5, (byte) 0, (byte) -6, (byte) 6, (byte) 6, (byte) -4};

    @Override
    protected final boolean isLockEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lock_activity);
        // The loop over the id array wires each listed view to this activity's onClick. It holds
        // only the unlock button.
        for (int viewId : new int[]{R.id.button_unlock}) {
            findViewById(viewId).setOnClickListener(this);
        }
    }

    // Rebuilds a string from the delta-encoded table.
    private static String decode(int lengthKey, int offset, int seed) {
        byte[] data = ENCODED;
        int pos = 0;
        // The output length is 7 - lengthKey * 3 bytes, and the first byte is seed * 34 + 78.
        int size = 7 - lengthKey * 3;
        int current = seed * 34 + 78;
        int index = offset + 4;
        byte[] out = new byte[size];
        while (true) {
            out[pos++] = (byte) current;
            if (pos == size) {
                return new String(out, 0);
            }
            // The index is advanced before each read, so table reads begin at offset + 5. Each
            // later byte is the table byte plus the previous byte minus three.
            index++;
            current = data[index] + current - 3;
        }
    }

    @Override
    protected final boolean isSessionRequired() {
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.button_unlock) {
            return;
        }
        Intent intent = new Intent();
        Connection connection = OfficeSelector.getInstance(AppContext.getInstance()).currentUser;
        // With no current user, the pin check is skipped and the screen unlocks directly.
        if (connection != null) {
            int shift = ENCODED[5] - 1;
            if (!decode(shift, -shift, ENCODED[8]).intern().equals(connection.pin)) {
                byte lengthKey = ENCODED[8];
                byte offset = ENCODED[5];
                // The current user goes to PinActivity as an extra, under a key decoded from the
                // table.
                intent.putExtra(decode(lengthKey, offset, offset - 1).intern(), connection);
                ActivityNavigator.launchActivityForResult(this, PinActivity.class, 1, intent);
                return;
            }
        }
        AppContext.getInstance().startedFlag.set(false);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 1) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        switch (resultCode) {
            // -1 is Activity.RESULT_OK, so a passed pin clears the started flag and closes the
            // lock screen.
            case -1:
                AppContext.getInstance().startedFlag.set(false);
                finish();
                return;
            default:
                // compareAndSet launches a new lock screen only when the flag was false, and sets
                // it in the same step. This prevents stacking duplicate lock screens.
                if (AppContext.getInstance().startedFlag.compareAndSet(false, true)) {
                    ActivityNavigator.launchActivity(this, LockActivity.class);
                    overridePendingTransition(R.anim.activity_slide_in_up, R.anim.fade_out);
                    return;
                }
                return;
        }
    }
}
