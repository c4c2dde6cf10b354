package app.driver;

import android.view.View;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

/**
 * Fragment to show the details of the logged in user.
 */
public final class ProfileFragment
		extends BaseFragment
{
	// manager view items
	private TextView nameView;
	private TextView emailView;
	private View emailContainer;

	@Override
	protected int getLayoutId() {
		return R.layout.driver_profile_fragment;
	}

	@Override
	protected void setupViews(View rootView)
	{
		// user profile information
		Connection currentUser = OfficeSelector.getInstance(appContext).currentUser;

		// find and set name
		nameView = (TextView) rootView.findViewById(R.id.name);
		// currentUser is dereferenced, so it must be set before views are populated. Its login fills
		// the name field.
		nameView.setText(currentUser.login);

		// find store and email fields
		emailView = (TextView) rootView.findViewById(R.id.email);
		emailContainer = rootView.findViewById(R.id.email_container);

		// set up email
		if (!"".equals(currentUser.path))
		{
			// Only an exactly empty path hides the row; a null path still takes this branch.
			emailView.setText(currentUser.path);
			emailContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			emailContainer.setVisibility(View.GONE);
		}
	}
}
