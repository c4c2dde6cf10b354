/*
 * Shows the driver menu. Taps on navigation entries go to the parent through the EventCallbacks
 * target, while lock and logout are handled here. onAttach keeps the host activity as a
 * MainNavigator. setupViews sets this fragment as both the click and long-click listener for each
 * listed view that exists, then hides the push-log and debug buttons. onClick dispatches by view
 * id, and onLongClick handles only logout, as a forced sign-out.
 */
package app.driver;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

public final class MenuFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {

    private MainNavigator listener;

    @Override
    protected final int getLayoutId() {
        return R.layout.menu_fragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement MainNavigator, or this cast throws ClassCastException.
        this.listener = (MainNavigator) activity;
    }

    @Override
    protected final void setupViews(View view) {
        ((TextView) view.findViewById(R.id.version)).setText(AppContext.getVersionName());
        int[] ids = {
                R.id.button_messages, R.id.button_profile, R.id.button_info, R.id.button_lock, R.id.button_logout,
                R.id.version, R.id.button_vehicles, R.id.button_debug, R.id.button_push_log, R.id.button_event_log,
                R.id.button_test_something, R.id.button_offices
        };
        // The bound is fixed at 12, the array's length, so an id added to the array is ignored
        // unless the bound is raised too.
        for (int i = 0; i < 12; i++) {
            View button = view.findViewById(ids[i]);
            // Ids missing from the layout are skipped, so layouts may leave some buttons out.
            if (button != null) {
                button.setOnClickListener(this);
                button.setOnLongClickListener(this);
            }
        }
        View pushLogButton = view.findViewById(R.id.button_push_log);
        StringTable.isDisabled();
        // The push log button is hidden no matter what the call above returns.
        // The layout must contain it, since nothing checks for null here.
        pushLogButton.setVisibility(View.GONE);
        View debugButton = view.findViewById(R.id.button_debug);
        // As with the push-log button, the result is discarded and the debug button is always
        // hidden. The debug screen stays reachable by tapping the version text.
        StringTable.isLegacy();
        debugButton.setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.button_messages:
                ((EventCallbacks) getTargetFragment()).showMessages();
                return;
            case R.id.button_profile:
                ((EventCallbacks) getTargetFragment()).showProfile();
                return;
            case R.id.button_info:
                ((EventCallbacks) getTargetFragment()).showInfo();
                return;
            case R.id.button_vehicles:
                ((EventCallbacks) getTargetFragment()).showVehicles();
                return;
            case R.id.button_offices:
                ((EventCallbacks) getTargetFragment()).showOffices();
                return;
            case R.id.button_lock:
                // LockActivity launches only when the flag flips from false to true, so repeated
                // taps start at most one until the flag is cleared. showContent runs in both
                // cases.
                if (this.appContext.startedFlag.compareAndSet(false, true)) {
                    ActivityNavigator.launchActivity(this.activity, LockActivity.class);
                    this.activity.overridePendingTransition(R.anim.activity_slide_in_up, R.anim.fade_out);
                }
                this.listener.showContent();
                return;
            case R.id.button_logout:
                // signOut(false) returning true leads to DriverActivity and finishes the current
                // activity. A false result shows an error dialog instead.
                if (OfficeSelector.getInstance(this.appContext).signOut(false)) {
                    ActivityNavigator.launchActivity(getActivity(), DriverActivity.class);
                    this.activity.finish();
                    return;
                }
                Integer num = Integer.valueOf(R.string.dialog_error_title);
                Integer num2 = Integer.valueOf(R.string.generic_error_you_cannot_logout_with_active_booking_force_logout);
                // The dialog is shown with id 1 and the title and message strings resolved above.
                this.activity.showAlertDialog(Integer.valueOf(1), this.activity.getString(num.intValue()), this.activity.getString(num2.intValue()));
                return;
            // The version text shares the debug case, so tapping it opens the debug screen even
            // though the debug button is hidden.
            case R.id.version:
            case R.id.button_debug:
                ((EventCallbacks) getTargetFragment()).showDebug();
                return;
            case R.id.button_push_log:
                ((EventCallbacks) getTargetFragment()).showPushLog();
                return;
            case R.id.button_event_log:
                ((EventCallbacks) getTargetFragment()).showEventLog();
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.button_logout:
                // a long press forces the logout
                if (OfficeSelector.getInstance(this.appContext).signOut(true)) {
                    ActivityNavigator.launchActivity(getActivity(), DriverActivity.class);
                    this.activity.finish();
                    return true;
                }
                // The long press is consumed whether or not sign-out succeeded. Other ids return
                // false, so on Android their normal click still fires on release.
                return true;
            default:
                break;
        }
        return false;
    }
}
