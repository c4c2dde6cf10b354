package app.driver;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of an office list opens the fleet detail of that office.
 */
final class OfficeItemClickListener implements AdapterView.OnItemClickListener {
    /** Key of the office in the detail screen's intent; FleetDetailActivity takes the office under any key. */
    static final String EXTRA_OFFICE = "office";

    private OfficeRequestListFragment owner;

    OfficeItemClickListener(OfficeRequestListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        if (cursor == null || !this.owner.isAttached()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OFFICE, new OfficeRecord(cursor));
        ActivityNavigator.launchActivity(this.owner.activity, FleetDetailActivity.class, intent);
        this.owner.activity.overridePendingTransition(R.anim.activity_slide_in_up, R.anim.fade_out);
    }
}
