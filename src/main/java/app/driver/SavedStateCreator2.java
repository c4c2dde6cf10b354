/*
 * Parcelable creator that rebuilds SlidingPaneLayout.SavedState from a parcel, passing null as the
 * second constructor argument, and allocates SavedState arrays.
 */
package android.support.v4.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SlidingPaneLayout;

public final class SavedStateCreator2
implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return new SlidingPaneLayout.SavedState(parcel, null);
  }

  @Override
  public final Object[] newArray(int size) {
    return new SlidingPaneLayout.SavedState[size];
  }
}
