package app.driver;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mowasalat.android.driver.R;
import com.squareup.leakcanary.RefWatcher;

/**
 * Dialog base class. Subclasses supply the layout and setupViews. The host must be a BaseActivity
 * because of the cast in onAttach.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private BaseActivity callbacks;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.callbacks = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();
        View v = mLayoutInflater.inflate(this.getLayoutResId(), null);
        // The minimum width keeps the dialog at least dialog_min_width wide once onResume sizes
        // the window to wrap content.
        v.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.dialog_min_width));

        // Setup layout
        Window window = getDialog().getWindow();
        // requestFeature must be called before the window gets its content, so it runs here before
        // the view is returned.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Touches outside the dialog do not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);

        // Apply font preferences to the display view
        CrashReporter.applyFonts(AppContext.getInstance(), (ViewGroup) v);

        // Setup views/events
        this.setupViews(v);

        return v;
    }

    @Override
    public void onResume() {
        getDialog().getWindow().setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AppContext.getInstance();
        getActivity();
        RefWatcher refWatcher = AppContext.getRefWatcher();
        // The RefWatcher may be null. The fragment is only watched when one is present.
        if (refWatcher != null) refWatcher.watch(this);
    }

    public abstract int getLayoutResId();

    public abstract void setupViews(View v);

}
