package app.driver;

import android.view.View;

/**
 * Refreshes the extras first, then closes the ExtrasActivity.
 */
final class RemovedDialogListener implements View.OnClickListener {

    private ExtrasActivity activity;

    RemovedDialogListener(ExtrasActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ExtrasActivity.refreshExtras(activity);
        activity.finish();
    }

}
