package android.support.v4.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManagerState;

/**
 * Parcelable creator that rebuilds FragmentManagerState from a parcel and makes typed arrays for
 * it.
 */
public final class FragmentManagerStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new FragmentManagerState(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FragmentManagerState[size];
    }
}
