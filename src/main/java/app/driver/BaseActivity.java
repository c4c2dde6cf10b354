package app.driver;

import android.app.Dialog;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.common.ConnectionResult;
import com.mowasalat.android.driver.R;
import com.squareup.leakcanary.RefWatcher;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base activity with common functionality and customisations.
 */
public abstract class BaseActivity
        extends FragmentActivity
        implements ProgressListener
{
    // preference store
    public SharedPreferences preferences;
    // retry dialog
    private ProgressDialogFragment retryDialog
            = null;
    // count of busy reports
    private AtomicInteger busyCount
            = new AtomicInteger(0);
    // cached foreground status
    private static volatile boolean isForeground
            = false;
    // base value for decoding log messages
    private static int errorBase = 30;

    /**
     * requestWindowFeature below must run before any content is set, so subclasses call this
     * before setContentView. preferences is only set once this has run.
     */
    @Override
    protected void onCreate(Bundle aSavedInstanceState)
    {
        // pass to parent
        super.onCreate(aSavedInstanceState);

        // tracing
        String tag = CrashReporter.getTag(getClass());
        Answers.getInstance().logCustom(new CustomEvent(tag)
            .putCustomAttribute(decodeString(375, encodedStrings[27], encodedStrings[63]), decodeString(139, encodedStrings[44], encodedStrings[24])));

        // no title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // create preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // stay awake?
        if (keepScreenOn())
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // set system stream volume
        setVolumeControlStream(AudioManager.STREAM_SYSTEM);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // The layout must be inflated first, because fonts are applied to the first child of
        // android.R.id.content.
        super.setContentView(layoutResID);

        // font injection
        CrashReporter.applyFonts(this, (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * Override to get a screen that remains active (does not dim or turn off).
     *
     * @return true if the screen must stay on
     */
    public boolean keepScreenOn()
    {
        // Defaults to true, so every subclass keeps the screen on unless it overrides this.
        return true;
    }


    /**
     * Returns cached foreground status.
     *
     * @return true if foreground
     */
    public static boolean isActivityForeground()
    {
        // Static and shared by all activities. Switching between two leaves it true, because the
        // outgoing onPause runs before the incoming onResume.
        return isForeground;
    }

    @Override
    public void onResume()
    {
        // pass to parent
        super.onResume();

        // event logging
        String tag = CrashReporter.getTag(getClass());
        Answers.getInstance().logCustom(new CustomEvent(tag)
                .putCustomAttribute(decodeString(375, encodedStrings[27], encodedStrings[63]), decodeString(130, encodedStrings[44], encodedStrings[24])));

        // global stats
        AppContext.getInstance().sequence ++;

        // initialise event bus
        if (!EventBus.getDefault().isRegistered(this))
        {
            // Guarded because EventBus rejects registering the same subscriber twice. onPause
            // unregisters, so only the resumed activity receives events.
            EventBus.getDefault().register(this);
        }

        // active session?
        if (this.isSessionActive())
        {
            // initialise components
            this.onSessionReady();
        }

        // here and now
        isForeground = true;
    }

    /**
     * onRetry below releases a single busy report, so the dialog closes on pause only when at most
     * one report is outstanding. sequence drops by one to pair with onResume.
     */
    @Override
    public void onPause()
    {
        // pass to parent
        super.onPause();

        // not foreground
        isForeground = false;

        // unregister event bus
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }

        // hide spinner
        this.onRetry();

        // global stats
        AppContext.getInstance().sequence --;
    }

    @Override
    public void onDestroy()
    {
        // pass to parent
        super.onDestroy();

        // watch for leaks
        AppContext.getInstance();
        // A watcher may not be returned, so the activity is watched only when one is.
        RefWatcher refWatcher = AppContext.getRefWatcher();
        if (refWatcher != null)
        {
            refWatcher.watch(this);
        }
    }

    /**
     * Override to enable back key detection.
     *
     * @return true to allow back button press
     */
    protected boolean isBackAllowed()
    {
        return true;
    }

    /**
     * Back is swallowed while any busy report is outstanding. The lock is the one onProgress and
     * onRetry use, so the count is read consistently.
     */
    @Override
    public void onBackPressed()
    {
        // check flag
        if (isBackAllowed())
        {
            // for fragments
            synchronized (this)
            {
                // default logic
                if (busyCount.get() <= 0)
                    super.onBackPressed();
            }
        }
    }

    /**
     * Returns session active flag.
     *
     * @return true if session active
     */
    public boolean isSessionActive()
    {
        return AppContext.getInstance().startedFlag.get();
    }

    /**
     * Override to exempt a screen from the lock screen.
     *
     * @return true if the screen is covered by the lock
     */
    protected boolean isLockEnabled()
    {
        return true;
    }

    /**
     * Override to let a screen run without a session.
     *
     * @return true if the screen needs a session
     */
    protected boolean isSessionRequired()
    {
        return true;
    }

    /**
     * Called every time busy status is reported.
     *
     * @param aProgress fade-in delay for the progress dialog
     */
    @Override
    public final void onProgress(int aProgress)
    {
        // The count rises even when the activity is inactive or showing fails. Every call
        // therefore needs a matching onRetry to return it to zero.
        AppLog.logDebug(decodeString(235, encodedStrings[213], encodedStrings[63]) + busyCount + decodeString(312, encodedStrings[44], encodedStrings[358]) + aProgress);

        // preserve consistency
        synchronized (this)
        {
            // show only for first report
            if (busyCount.getAndIncrement() == 0)
            {
                try
                {
                    // see if it's okay to add fragment
                    if (!ActivityUtils.isActive(this))
                    {
                        // If inactive, nothing is shown and later reports won't try again, since
                        // the count is already above zero. errorBase | 0x81 is 159 while errorBase
                        // is 30, so changing errorBase moves every offset derived from it.
                        AppLog.logDebug(decodeString(errorBase | 0x81, encodedStrings[340], encodedStrings[213]));
                    }
                    else
                    {
                        // preserve atomic
                        synchronized (this)
                        {
                            // still active?
                            if (retryDialog != null)
                            {
                                // already been there
                                AppLog.logDebug(decodeString(183, encodedStrings[36], encodedStrings[22]));
                            }
                            else
                            {
                                // create new fragment
                                retryDialog = new ProgressDialogFragment();

                                // set passed in parameter
                                retryDialog.showDelay = aProgress;

                                // show it
                                retryDialog.show(getSupportFragmentManager(), decodeString(213, encodedStrings[29], encodedStrings[85]));
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    decodeString(265, errorBase - 4, encodedStrings[242]);
                    e.getMessage();
                    // just log error
                    AppLog.logTrace();
                }
            }
        }
    }

    /**
     * Reports busy status with a fixed fade-in delay.
     */
    @Override
    public final void onDismiss()
    {
        // Same as onProgress with a fade-in delay of 1000, so it also needs a matching onRetry.
        onProgress(1000);
    }

    /**
     * Reports the end of a busy status; the progress dialog is dismissed once no reports remain.
     */
    @Override
    public final void onRetry()
    {
        // Example: two onProgress calls then one onRetry leave the count at 1 with the dialog
        // showing, and the second onRetry dismisses it. Extra calls are clamped to zero instead of
        // going negative.
        AppLog.logDebug(decodeString(121, encodedStrings[36], encodedStrings[6]) + busyCount.get());

        // preserve consistency
        synchronized (this)
        {
            // decrement counter
            if (busyCount.decrementAndGet() < 0)
            {
                // oops
                busyCount.set(0);
            }

            // any positives?
            if (busyCount.get() == 0)
            {
                // do it
                dismissRetryDialog();
            }
            else
            {
                AppLog.logDebug(decodeString(303, 34, encodedStrings[6]) + busyCount.get());
            }
        }
    }

    /**
     * Dismisses progress dialog.
     */
    private void dismissRetryDialog()
    {
        // Clearing the reference lets the next first report create a fresh fragment. If dismiss
        // throws, the reference stays set, so that report logs instead of showing.
        try
        {
            // preserve consistency
            synchronized (this)
            {
                // still around?
                if (retryDialog != null)
                {
                    // dismiss dialog
                    retryDialog.dismiss();

                    // remove reference
                    retryDialog = null;
                }
                else
                {
                    // inconsistency?
                    AppLog.logDebug(decodeString(202, encodedStrings[20], encodedStrings[70]));
                }
            }
        }
        catch (Exception e)
        {
            decodeString(errorBase - 1, encodedStrings[72], encodedStrings[242]);
            e.getMessage();
            // just log error
            AppLog.logTrace();
        }
    }

    /**
     * Called when required components are done initialising.
     */
    public void onSessionReady()
    {
        // Runs on every resume while the session is active, not once per session.
        byte seed = encodedStrings[6];
        AppLog.logDebug(decodeString(40, seed, seed | 0x2f));
    }

    /**
     * Replace the currently displayed fragment, not linkable via the back stack
     *
     * @param aFragment the fragment to replace with
     */
    public final void replaceFragment(BaseFragment aFragment)
    {
        // Passes false, so back navigation does not return to the replaced fragment.
        replaceFragment(aFragment, false, R.id.fragment_container, decodeString(encodedStrings[33], encodedStrings[47], encodedStrings[20]));
    }

    /**
     * Replace the currently displayed fragment, optionally linked to the previous screen via the back stack
     *
     * @param aFragment     the fragment to replace with
     * @param aAddToStack   set to true to keep the current fragment on the back stack
     * @param aContainerId  the resource ID of the container that should contain this fragment
     * @param aFragmentName the identifier tag for the new fragment
     */
    public final void replaceFragment(BaseFragment aFragment, boolean aAddToStack, int aContainerId, String aFragmentName)
    {
        // retrieve fragment manager and begin and create new FragmentTransaction
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // replace existing fragment with aFragment
        transaction.replace(aContainerId, aFragment, aFragmentName);

        // add to back stack, if necessary
        if (aAddToStack)
        {
            // The entry has no name, so it can't be popped by name; a plain back press pops it.
            transaction.addToBackStack(null);
        }

        // complete the action
        transaction.commit();
    }

    /**
     * Shows AlertDialogFragment
     *
     * @param aTitle   the resource id of the title to display in the AlertDialog
     * @param aSubText subtext to display in the dialog
     */
    public final void showAlertDialog(Integer aTitle, String aSubText, String aButtonText)
    {
        if (ActivityUtils.isActive(this))
        {
            // set up dialog parameters
            AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(aTitle, aSubText, aButtonText);

            // start the dialog
            alertDialog.show(getSupportFragmentManager(), decodeString(97, encodedStrings[70], encodedStrings[15]));
        }
    }

    /**
     * Shows OptionsDialogFragment
     *
     * @param aTitle   the resource id of the title to display in the AlertDialog
     * @param aSubText subtext to display in the dialog
     */
    public final void showOptionsDialog(Integer aTitle, String aSubText, String aTag)
    {
        if (ActivityUtils.isActive(this))
        {
            // set up dialog parameters
            OptionsDialogFragment optionsDialog = OptionsDialogFragment.newInstance(aTitle, aSubText, aTag);

            // start the dialog
            optionsDialog.show(getSupportFragmentManager(), decodeString(367, encodedStrings[343], encodedStrings[15]));
        }
    }

    /**
     * Create and display customised dialog
     *
     * @param aTitle   dialog title
     * @param aSubText dialog subtext
     * @param aButton  button label
     */
    public final Dialog createButtonDialog(String aTitle, String aSubText, String aButton, View.OnClickListener aListener)
    {
        // Returns null when the activity is inactive or building the dialog throws, so callers
        // must handle null.
        try
        {
            // check for validity
            if (ActivityUtils.isActive(this))
            {
                // create new dialog
                final Dialog dialog = new Dialog(this);

                // dialog customisation
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_fragment);
                TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
                title.setText(aTitle);
                TextView body = (TextView) dialog.findViewById(R.id.dialog_body);
                body.setText(aSubText);
                // The back key and touches outside the dialog don't close it.
                dialog.setCancelable(false);

                // comms button
                Button ok = (Button) dialog.findViewById(R.id.dialog_button_ok);
                ok.setText(aButton);
                ok.setOnClickListener(new DialogClickListener(this, aListener, dialog));

                // add the alert
                dialog.show();

                // done
                return dialog;
            }
        }
        catch (Exception e)
        {
            decodeString(encodedStrings[6], encodedStrings[36], encodedStrings[242]);
            e.getMessage();
            // just log error
            AppLog.logTrace();
        }

        // failed
        return null;
    }

    /**
     * EventBus calls this on the main thread, picked by the method name, and only while
     * registered, that is between onResume and onPause.
     */
    public void onEventMainThread(ConnectionResult connectionResult)
    {
        // event handler
        if (connectionResult != null && connectionResult.hasResolution())
        {
            // 6891 is the request code the outcome comes back with in onActivityResult.
            try
            {
                // connect to Play Services
                connectionResult.startResolutionForResult(this, 6891);
            }
            catch (IntentSender.SendIntentException e)
            {
                // Thrown when the resolution intent can no longer be sent; it is logged only, with
                // no retry. Here errorBase | 0x140 is 350 and errorBase + 4 is 34.
                AppLog.logInfo(decodeString(errorBase | 0x140, errorBase + 4, encodedStrings[114]));
            }
        }
        else
        {
            // Null results and results without a resolution end here.
            AppLog.logError(decodeString(encodedStrings[41] + 1, encodedStrings[0] - 1, encodedStrings[114]));
        }
    }

    /**
     * Output has aLength + 5 bytes. The first is 117 - aKey, and each later byte adds
     * encodedStrings[379 - aOffset + i] - 1 to the previous one, truncated to a byte. Example:
     * aOffset 375 with aLength 3 gives 8 bytes from indices 4 to 10, so every index must fall
     * inside the table.
     */
    public static String decodeString(int aOffset, int aLength, int aKey)
    {
        // convert bytes to string
        int value = 117 - aKey;
        byte[] keyBytes = encodedStrings;
        int length = aLength + 5;
        int mark = 0;
        int loopIndex = 379 - aOffset;
        byte[] valueBytes = new byte[length];
        while (true)
        {
            valueBytes[mark++] = (byte) value;
            if (mark == length)
            {
                // Interned, so equal results share one instance.
                return new String(valueBytes, 0).intern();
            }
            value = keyBytes[loopIndex] + value - 1;
            loopIndex++;
        }
    }

    /**
     * Every caller passes indices and offsets into this table, so inserting or removing a byte
     * shifts every decoded string.
     */
    public static final byte[] encodedStrings = {42, 11, -96, 127, -2, -2, 0, -1, 23, -21, 10, -6, -1, 10, -8, 14, -8, -5, 23, -19, 15, -4, 2, -10, 6, -7, 12, 4, -7, 7, 7, -50, 45, 36, -11, -1, 20, -10, 7, 0, -77, 84, -13, 14, 5, -12, -5, 3, 15, -82, 83, -12, 15, -3, -2, 10, 0, -10, 7, 0, -77, 71, -4, 9, 4, -6, 0, -11, 69, 2, 8, -10, 25, -88, 30, -28, -6, -1, 4, -11, 9, -62, -11, 88, -21, 19, -4, -70, 78, -83, 17, -3, -11, 79, 2, 9, -86, 78, -32, 36, -11, 9, -21, 21, -37, 45, 7, -6, 7, -14, 14, -81, 30, -28, 46, 1, -2, 4, -81, 74, 6, -77, 84, -10, 8, 9, -13, 6, -6, -70, 66, -64, 67, 20, -1, 7, -88, 84, -2, -6, 6, 1, -8, 14, 4, -11, 9, -62, -11, 78, -32, 36, -11, 9, -21, 21, -37, 45, 7, -6, 7, -14, 14, -81, 30, -28, 20, -1, 7, -25, 21, -2, -6, 6, 1, -8, 14, -42, 52, -1, 7, -37, 30, -6, 6, 1, -8, 14, -81, 30, 1, -28, 79, 8, -8, 1, -2, -6, 6, 1, -8, 14, -81, 66, 12, 7, -12, -3, 4, 22, -88, 66, 3, 18, -10, 14, -20, 20, -14, 0, -1, 14, 1, 2, 6, -83, 84, -10, 8, 9, -86, 9, 58, 14, 12, -11, 3, 4, -12, -59, 0, -42, 48, -12, -3, 20, -14, -60, 2, 0, -27, 20, 15, 3, -7, -7, -60, 2, -6, -1, 4, -11, 9, -62, -11, 78, -32, 36, -11, 9, -21, 21, -37, 45, 7, -6, 7, -14, 14, -81, 30, -28, -1, 10, -8, 14, -8, -5, 2, 6, -7, 12, 4, -7, 7, 7, -50, 45, 36, -11, -1, 20, -10, 7, 0, -77, 84, -13, 14, 5, -12, -5, 3, 15, -82, 83, -12, 15, -3, -2, 10, 0, -10, 7, 0, -77, 79, 2, 6, -83, 66, 22, -20, 9, 4, -10, 2, 11, -6, 4, 16, -10, -7, 13, -16, 7, 7, -7, 10, 7, 46, 1, -2, 4, -81, 74, 6, -77, 73, 2, -4, 6, 6, -6, -70, 66, -64, 67, 20, -1, 7, -88, 84, -2, -6, 6, 1, -8, 14, 46, 1, -2, 4, -81, 74, 6, -77, 84, -10, 8, 9, -13, 6, -6, -70, 66, -64, 69, 6, -7, 12, 4, -7};
}
