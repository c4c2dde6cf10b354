/*
 * Parcelable creator for NestedScrollView.SavedState: reading goes through the SavedState
 * constructor that takes a Parcel, and newArray returns an array of the requested length with null
 * entries.
 */
package android.support.v4.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;

public final class NestedScrollViewSavedStateCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new NestedScrollView.SavedState(paramParcel);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new NestedScrollView.SavedState[paramInt];
  }
}
