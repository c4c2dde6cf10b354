package com.dorsavia.android.driver;

import android.os.Bundle;

import app.driver.BaseActivity;
import app.driver.AppContext;
import app.driver.ActivityLauncher;
import app.driver.DeviceIdUtil;
import app.driver.MainActivity;
import app.driver.OfficeSelector;

public class StartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If a device ID is present and the session state is 2, launch MainActivity, otherwise AppContext.
		if (DeviceIdUtil.getDeviceId(this) == null || OfficeSelector.getInstance(AppContext.getInstance()).state != 2) {
			ActivityLauncher.launchActivity(this, AppContext.class);
		} else {
			ActivityLauncher.launchActivity(this, MainActivity.class);
		}
		// Finishing right after the launch keeps this screen off the back stack, so Back from the
		// launched screen does not return here.
		finish();

	}

}
