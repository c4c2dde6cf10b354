/*
 * Callback invoked with a ViewGroup and an int array on dismissal.
 */
package app.driver;

import android.view.ViewGroup;

public abstract interface SwipeDismissCallback
{
  public abstract void onDismiss(ViewGroup paramViewGroup, int[] paramArrayOfInt);
}
