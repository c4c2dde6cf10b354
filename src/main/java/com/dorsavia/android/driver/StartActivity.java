package com.dorsavia.android.driver;

import android.os.Bundle;

import app.driver.BaseActivity;
import app.driver.AppContext;
import app.driver.ActivityNavigator;
import app.driver.DeviceIdUtil;
import app.driver.BookingDetailsActivity;
import app.driver.DriverActivity;
import app.driver.OfficeSelector;

public class StartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If a device ID is present and the session state is 2, launch the main screen, otherwise the signed-out screen.
		if (DeviceIdUtil.getDeviceId(this) == null || OfficeSelector.getInstance(AppContext.getInstance()).state != 2) {
			ActivityNavigator.launchActivity(this, DriverActivity.class);
		} else {
			ActivityNavigator.launchActivity(this, BookingDetailsActivity.class);
		}
		// Finishing right after the launch keeps this screen off the back stack, so Back from the
		// launched screen does not return here.
		finish();

	}

}
