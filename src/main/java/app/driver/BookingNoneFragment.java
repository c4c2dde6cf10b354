package app.driver;

import android.app.Activity;
import android.view.View;

import com.mowasalat.android.driver.R;

/**
 * Fragment shown when there is no active booking; its OK button
 * notifies the hosting activity.
 */
public final class BookingNoneFragment extends BaseFragment implements View.OnClickListener {

    /**
     * A key for all the obfuscated text sequences
     */
    private final static byte[] key = { 89, 115, -54, 92, -2, 13, 0, 1, 5, -84, 71, -2, 15, -84, 86, -13, -4, 18, -87, 70,
                                        9, 3, -82, 84, -12, -3, -69, 66, 19, -1, 0, -5, -1, -15, 3, 13, 0, -4, -2, 5,
                                        -7, -8, 15, 1, -1, -9, -6, 2, 2, 17, -11, 13, -17 };

    /**
     * The listener firing life cycle events.
     */
    private LifecycleCallback listener;

    /**
     * Creates a new instance.
     *
     * @return the new fragment
     */
    public static BookingNoneFragment newInstance() {
        return new BookingNoneFragment();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.booking_active_none_fragment;
    }

    /**
     * Keeps the hosting activity as the listener.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (LifecycleCallback) activity;
    }

    /**
     * Init views
     */
    @Override
    protected final void setupViews(View view) {

        View confirmButton = view.findViewById(R.id.button_ok);

        if(confirmButton != null)
            confirmButton.setOnClickListener(this);
        else
            AppLog.logInfo(obfuscate(key[6]));
    }

    /**
     * Notifies the listener when the OK button is clicked.
     *
     * @param view The view responding to user events
     */
    @Override
    public final void onClick(View view) {
        listener.hideBookingPanel();
    }

    /**
     * Decodes a text sequence from the key.
     */
    private static String obfuscate(int keySeed) {

        byte[] text = new byte[keySeed * 4 + 50];
        byte next = (byte) (99 - keySeed * 3);
        int i = 0;
        int j = 3 - keySeed * 2;
        while (true) {
            text[i] = next;
            if (++i == text.length) {
                break;
            }
            next += key[++j];
        }
        return new String(text, 0).intern();
    }
}
