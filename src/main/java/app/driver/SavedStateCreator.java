package android.support.v4.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;

/**
 * Parcelable creator for FragmentTabHost.SavedState. newArray returns a typed array for Parcel to
 * fill.
 */
public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new FragmentTabHost.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        FragmentTabHost.SavedState[] states = new FragmentTabHost.SavedState[size];
        return states;
    }
}
