/*
 * Extends the dismiss callback with per-view hooks: single-item dismissal, lookup of primary and
 * undo views, and undo notifications.
 */
package app.driver;

import android.view.View;

public abstract interface SwipeUndoCallback extends SwipeDismissCallback
{
  public abstract void onDismiss(View paramView, int paramInt);

  public abstract View getPrimaryView(View paramView);

  public abstract View getUndoView(View paramView);

  public abstract void onUndo(View paramView, int paramInt);

  public abstract void onUndoShown(View paramView, int paramInt);
}
