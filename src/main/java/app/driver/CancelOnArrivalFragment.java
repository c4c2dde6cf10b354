package app.driver;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

/**
 * Confirmation screen. OK moves the booking to phase 70 and then notifies the host activity.
 */
public final class CancelOnArrivalFragment extends BaseFragment implements View.OnClickListener
{
    private LifecycleCallback listener;
    private BookingData bookingData;

    public static CancelOnArrivalFragment newInstance(BookingData bookingData)
    {
        CancelOnArrivalFragment fragment = new CancelOnArrivalFragment();
        Bundle args = new Bundle();
        // The argument key comes from decodeText. onCreate reads it with the same call, so both
        // sides must keep using it.
        args.putParcelable(decodeText().intern(), bookingData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.booking_active_cancel_on_arrival_fragment;
    }

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host activity must implement LifecycleCallback, or this cast throws
        // ClassCastException.
        this.listener = (LifecycleCallback) activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.bookingData = this.getArguments().getParcelable(decodeText().intern());
    }

    @Override
    protected final void setupViews(View v)
    {
        int[] ids = new int[] {
            R.id.button_ok
        };
        for (int id : ids)
            v.findViewById(id).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.button_ok:
                BookingManager manager = BookingManager.getInstance(AppContext.getInstance());
                manager.changePhase(this.bookingData, 70, null);
                // The phase change is requested before the host is notified.
                this.listener.hideBookingPanel();
                break;
        }
    }

    /**
     * Builds a seven-byte string from a fixed start value, stepping through table[4] to table[9].
     */
    private static String decodeText() {
        byte[] b=table;int i=98;int j=0;byte[] k=new byte[7];int l=4;
        while(true){k[j]=(byte)i;if(j==6)break;j++;i=i-b[l]+3;l++;}
        return new String(k,0);}
    private static final byte[] table={0x79,0x67,-0x49,0x79,-0xa,0x3,0x7,0x5,-0x2,0xa};
}
