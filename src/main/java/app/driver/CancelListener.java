/*
 * Closes the extras screen without saving when the cancel button is clicked.
 */
package app.driver;

import android.view.View;

final class CancelListener implements View.OnClickListener {
    private ExtrasActivity activity;

    CancelListener(ExtrasActivity extrasActivity) {
        this.activity = extrasActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
