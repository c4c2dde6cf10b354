package app.driver;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorsavia.android.driver.event.OfficeStageEvent;
import com.mowasalat.android.driver.R;

/**
 * The fleet screen: the account's offices by stage (invitations, join requests, memberships), each
 * opening its list, and a way to search for a fleet to join. OfficeStageEvent updates the counts.
 */
public final class OfficesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offices_activity);
        OfficeMenuClickListener listener = new OfficeMenuClickListener(this);
        findViewById(R.id.button_office_hunting).setOnClickListener(listener);
        findViewById(R.id.button_office_joining).setOnClickListener(listener);
        findViewById(R.id.button_office_joined).setOnClickListener(listener);
        findViewById(R.id.button_join).setOnClickListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        OfficeSelector session = OfficeSelector.getInstance(this);
        long userId = (session.currentUser != null) ? session.currentUser.id : -1L;
        showCounts(OfficeRecord.findByStage(userId, 2), OfficeRecord.findByStage(userId, 3), OfficeRecord.findByStage(userId, 4));
    }

    public void onEventMainThread(OfficeStageEvent event) {
        showCounts(event.getJoinedCount(), event.getJoiningCount(), event.getHuntingCount());
    }

    private void showCounts(int joined, int joining, int hunting) {
        showCount(R.id.button_office_joined, R.string.fleet_menu_fleet_membership, joined);
        showCount(R.id.button_office_joining, R.string.office_request_list_title_joining, joining);
        showCount(R.id.button_office_hunting, R.string.fleet_menu_invitations, hunting);
    }

    private void showCount(int buttonId, int labelId, int count) {
        ((TextView) findViewById(buttonId)).setText(getString(R.string.fleet_menu_count_fmt, getString(labelId), count));
    }

    /** Opens the list of one stage: 0 invitations, 1 join requests, 2 memberships. */
    public final void onOfficeSelected(int list) {
        Intent intent = new Intent();
        intent.putExtra(OfficeRequestListActivity.listKey(), list);
        ActivityNavigator.launchActivity(this, OfficeRequestListActivity.class, intent);
        overridePendingTransition(R.anim.activity_slide_in_up, R.anim.fade_out);
    }
}
