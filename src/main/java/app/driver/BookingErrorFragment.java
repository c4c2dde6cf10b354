/*
 * Error-phase screen: onAttach keeps the host activity as a LifecycleCallback, setupViews wires
 * the OK button to this fragment, and a click calls onBookingErrorConfirmed on that host. The host
 * must implement LifecycleCallback, or the cast in onAttach throws ClassCastException.
 */
package app.driver;

import android.app.Activity;
import android.view.View;

import com.mowasalat.android.driver.R;

/**
 * Error phase screen; its OK button notifies the host activity.
 */
public final class BookingErrorFragment extends BaseFragment implements View.OnClickListener {
    private LifecycleCallback callback;

    public static BookingErrorFragment newInstance() {
        return new BookingErrorFragment();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.booking_active_error_phase_fragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (LifecycleCallback) activity;
    }

    @Override
    protected final void setupViews(View view) {
        view.findViewById(R.id.button_ok).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        callback.onBookingErrorConfirmed();
    }
}
