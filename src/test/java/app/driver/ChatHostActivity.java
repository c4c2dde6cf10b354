package app.driver;

import android.os.Bundle;

import com.mowasalat.android.driver.R;

/**
 * For tests: a bare screen of the app that holds fragments in its fragment_container and answers
 * the menu's MainNavigator calls, as the main screen does for its menu.
 */
public class ChatHostActivity extends BaseActivity implements MainNavigator {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_viewer_activity);
    }

    @Override
    public void showContent() {
    }
}
