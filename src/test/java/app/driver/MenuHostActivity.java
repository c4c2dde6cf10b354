package app.driver;

import android.os.Bundle;

import com.mowasalat.android.driver.R;

/**
 * For tests: a bare screen of the app that holds fragments in its fragment_container and answers
 * the calls the menu's screens make on the main screen (MainNavigator) and the tour's (TourListener).
 */
public class MenuHostActivity extends BaseActivity implements MainNavigator, TourListener {
    int contentShown;
    int toursCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_viewer_activity);
    }

    @Override
    public void showContent() {
        contentShown++;
    }

    @Override
    public void onTourComplete() {
        toursCompleted++;
    }
}
