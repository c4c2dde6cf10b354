package app.driver;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

/**
 * The signed-out screen: the stored accounts (AccountListFragment), signing one of them in, and the
 * account form (RegisterFragment). On a fresh install the tour (TourFragment) comes before the
 * account list. Once the session is signed in, the main screen follows (LogoutActionHandler).
 */
public final class DriverActivity extends BaseActivity implements RequestCallback, TourListener {

    /** Preference set once the tour has been completed; later starts open on the account list. */
    static final String PREF_TOUR_DONE = "tour_done";

    /** Told of every session state; on 2 (signed in) it opens the main screen and closes this one. */
    final ActionHandler actionHandler = new LogoutActionHandler(this);

    /** The dialog shown now (a failed sign-in), or null. */
    private AlertDialog dialog;

    /** The account last asked to sign in, or null. */
    private Connection account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_activity);
        if (savedInstanceState == null) {
            replaceFragment(preferences.getBoolean(PREF_TOUR_DONE, false) ? new AccountListFragment() : new TourFragment());
        }
    }

    /** OK in the tour: it is not shown again, and the account list follows. */
    @Override
    public void onTourComplete() {
        preferences.edit().putBoolean(PREF_TOUR_DONE, true).apply();
        replaceFragment(new AccountListFragment());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler hears the present state at once, so a session already signed in moves on to
        // the main screen.
        OfficeSelector.getInstance(this).addListener(actionHandler, OfficeSelector.FLAG_NOTIFY_NOW);
    }

    @Override
    public void onDestroy() {
        OfficeSelector selector = OfficeSelector.getInstance(this);
        int index = selector.listeners.indexOf(actionHandler);
        if (index != -1) {
            selector.listeners.remove(index);
        }
        dismissDialog();
        super.onDestroy();
    }

    @Override
    protected boolean isSessionRequired() {
        return false;
    }

    /**
     * Reloads the account list, when it is shown.
     */
    final void refreshView() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof AccountListFragment && ((AccountListFragment) fragment).isAttached()) {
            AccountListFragment.forceRefresh((AccountListFragment) fragment);
        }
    }

    /**
     * Closes the dialog shown, if any.
     */
    final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Opens the server page of the account that failed to sign in, where its password is reset.
     */
    final void startSignInPasswordResetActivity() {
        dismissDialog();
        if (account != null && !TextUtils.isEmpty(account.server)) {
            ActivityNavigator.startActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse(account.server)));
        }
    }

    /** The sign-in button: the account form. */
    @Override
    public void onSuccess() {
        showAccountForm();
    }

    @Override
    public void onFailure() {
    }

    /** The register button: the account form. */
    @Override
    public void onRegister() {
        showAccountForm();
    }

    /**
     * An account was picked in the list (signIn true: it is signed in) or made by the account form
     * (false: the list shows it).
     */
    @Override
    public void onResult(Long accountId, Boolean signIn) {
        if (accountId == null) {
            return;
        }
        if (signIn != null && signIn.booleanValue()) {
            Connection user = OfficeSelector.getInstance(this).findUser(accountId.longValue());
            if (user == null) {
                AppLog.logInfo("no stored account " + accountId);
                return;
            }
            account = user;
            CrashReporter.executeAsync(new SignInTask(user));
        } else {
            refreshView();
        }
    }

    private void showAccountForm() {
        replaceFragment(new RegisterFragment(), true, R.id.fragment_container, null);
    }

    /**
     * Shows why the sign-in failed. Without a network the dialog offers the network settings;
     * otherwise, for an account with a server page, its password reset.
     */
    final void showSignInError(ApiResult result) {
        if (!ActivityUtils.isActive(this)) {
            return;
        }
        dismissDialog();
        String message = TextUtils.isEmpty(result.message) ? getString(R.string.generic_unknown) : result.message;
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.signin_failed_title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_button_ok, null);
        if (!NetworkUtils.isNetworkConnected(this)) {
            builder.setNeutralButton(R.string.signin_network_settings, new IntentClickListener(this));
        } else if (account != null && !TextUtils.isEmpty(account.server)) {
            builder.setNeutralButton(R.string.signin_reset_password, new PasswordResetClickListener(this));
        }
        dialog = builder.show();
    }

    /** The stored account with the given id, or null. */
    /**
     * Signs the account in off the main thread (the session's signIn runs the server calls); a
     * failure is shown, a success moves on through the session's state listeners.
     */
    final class SignInTask extends AsyncTask<Void, Void, ApiResult> {
        private final Connection user;

        SignInTask(Connection user) {
            this.user = user;
        }

        @Override
        protected void onPreExecute() {
            onProgress(1000);
        }

        @Override
        protected ApiResult doInBackground(Void... params) {
            return OfficeSelector.getInstance(AppContext.getInstance()).signIn(user);
        }

        @Override
        protected void onPostExecute(ApiResult result) {
            onRetry();
            if (result.code != 1) {
                showSignInError(result);
            }
        }
    }
}
