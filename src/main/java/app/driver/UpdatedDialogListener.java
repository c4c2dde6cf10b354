package app.driver;

import android.view.View;

/**
 * Refreshes the extras only. Unlike the removed and empty listeners, it leaves the activity open.
 */
final class UpdatedDialogListener implements View.OnClickListener {

    private ExtrasActivity activity;

    UpdatedDialogListener(ExtrasActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ExtrasActivity.refreshExtras(activity);
    }
}
