package app.driver;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

/**
 * The screen of a booking that has ended (BookingPhase75/80/100Fragment): a message, the
 * booking's reference and OK, which hides the booking panel.
 */
public abstract class BookingClosedFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_BOOKING = "booking";
    private LifecycleCallback listener;
    private BookingData booking;

    static <T extends BookingClosedFragment> T withBooking(T fragment, BookingData booking) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_BOOKING, booking);
        fragment.setArguments(args);
        return fragment;
    }

    /** The message of the phase. */
    protected abstract int getMessageId();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.listener = (LifecycleCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.booking = getArguments() != null ? (BookingData) getArguments().getParcelable(ARG_BOOKING) : null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.booking_active_closed_fragment;
    }

    @Override
    protected final void setupViews(View view) {
        ((TextView) view.findViewById(R.id.booking_closed_message)).setText(getMessageId());
        ((TextView) view.findViewById(R.id.booking_key)).setText(this.booking != null ? this.booking.reference : null);
        view.findViewById(R.id.button_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        this.listener.hideBookingPanel();
    }
}
