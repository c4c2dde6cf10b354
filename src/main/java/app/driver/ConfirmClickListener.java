package app.driver;

import android.content.DialogInterface;

// Dialog click listener that confirms the pending action and clears the dialog flag.
final class ConfirmClickListener
implements DialogInterface.OnClickListener
{
  private DialogOwner outer;

  ConfirmClickListener(DialogOwner outer)
  {
    this.outer = outer;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.outer.host.tracker.report(
      this.outer.host.item, 100, null);
    this.outer.host.confirmed = true;
    this.outer.host.finishDelayed(100 * 10);
    this.outer.host.dialogShown = false;
  }
}
