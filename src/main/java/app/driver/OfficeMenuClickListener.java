package app.driver;

import android.view.View;

import com.mowasalat.android.driver.R;

final class OfficeMenuClickListener implements View.OnClickListener {

    private OfficesActivity activity;

    OfficeMenuClickListener(OfficesActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        // The three office buttons select indices 0, 1 and 2. Any other view id is ignored.
        switch (view.getId()) {
            case R.id.button_office_hunting:
                this.activity.onOfficeSelected(0);
                return;
            case R.id.button_office_joining:
                this.activity.onOfficeSelected(1);
                return;
            case R.id.button_office_joined:
                this.activity.onOfficeSelected(2);
                return;
            case R.id.button_join:
                ActivityNavigator.launchActivity(this.activity, OfficeSearchActivity.class);
                // Must follow the launch so that the slide-up and fade-out pair applies to that
                // transition.
                this.activity.overridePendingTransition(R.anim.activity_slide_in_up, R.anim.fade_out);
                return;
            default:
                return;
        }
    }
}
