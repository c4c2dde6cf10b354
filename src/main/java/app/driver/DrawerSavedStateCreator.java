/*
 * Parcelable creator for DrawerLayout.SavedState: createFromParcel rebuilds one from the parcel,
 * passing null as the second constructor argument, and newArray returns an empty typed array of
 * the requested size.
 */
package android.support.v4.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;

public final class DrawerSavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        DrawerLayout.SavedState savedState = new DrawerLayout.SavedState(source, null);
        return savedState;
    }

    @Override
    public final Object[] newArray(int size) {
        DrawerLayout.SavedState[] savedStates = new DrawerLayout.SavedState[size];
        return savedStates;
    }
}
