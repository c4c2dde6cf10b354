package app.driver;

import android.os.Bundle;
import android.os.Parcelable;

import com.mowasalat.android.driver.R;

/**
 * The fleet detail screen: the name of one office (an OfficeRecord extra) and the account's
 * membership stage with it.
 */
public final class FleetDetailActivity extends BaseActivity {
    private OfficeRecord office;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fleet_detail_activity);
        this.office = findOffice(getIntent().getExtras());
        // Without an office there is nothing to show.
        if (this.office == null) {
            finish();
            return;
        }
        CrashReporter.setViewText(this, R.id.name, this.office.name);
        CrashReporter.setViewText(this, R.id.status, Integer.valueOf(stageLabel(this.office.status)));
    }

    /** The office passed in the extras, whatever key the caller used; null when there is none. */
    static OfficeRecord findOffice(Bundle extras) {
        if (extras == null) {
            return null;
        }
        extras.setClassLoader(OfficeRecord.class.getClassLoader());
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof OfficeRecord) {
                return (OfficeRecord) value;
            }
        }
        return null;
    }

    /** The title of the office list that holds this stage (see OfficeRequestListActivity). */
    static int stageLabel(int status) {
        switch (status) {
            case 2:
                return R.string.fleet_menu_fleet_membership;
            case 3:
                return R.string.office_request_list_title_joining;
            case 4:
                return R.string.fleet_menu_invitations;
            default:
                return R.string.generic_unknown;
        }
    }
}
