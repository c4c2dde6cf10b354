package app.driver;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.leakcanary.RefWatcher;

/**
 * Fragment base class. Subclasses supply the layout (getLayoutId) and wire their views
 * (setupViews). The host is a BaseActivity, which also takes the fragment's progress reports.
 */
public abstract class BaseFragment extends Fragment {

    /** The host activity as a Context, set on attach. */
    protected Context context;
    /** The application. */
    protected AppContext appContext;
    /** The host activity, set on attach. */
    protected BaseActivity activity;
    /** The host's progress reports: onProgress(delay), onDismiss(), onRetry(). */
    protected BaseActivity host;
    /** The view made from getLayoutId(). */
    protected View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        this.appContext = AppContext.getInstance();
        this.activity = (BaseActivity) activity;
        this.host = this.activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(getLayoutId(), container, false);
        if (this.rootView instanceof ViewGroup) {
            CrashReporter.applyFonts(this.context, (ViewGroup) this.rootView);
        }
        setupViews(this.rootView);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = AppContext.getRefWatcher();
        if (refWatcher != null) refWatcher.watch(this);
    }

    /** True while the fragment is added to its host. */
    public final boolean isAttached() {
        return this.activity != null && isAdded();
    }

    /** Shows a dialog with the title, the message and an OK button on the host. */
    protected void showDialog(String title, String message) {
        this.activity.createButtonDialog(title, message, getString(R.string.dialog_button_ok), null);
    }

    protected abstract int getLayoutId();

    protected abstract void setupViews(View view);
}
