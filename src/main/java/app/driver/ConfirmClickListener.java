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
    this.outer.host.bookingManager.changePhase(
      this.outer.host.booking, 100, null);
    this.outer.host.saving = true;
    this.outer.host.onProgress(100 * 10);
    this.outer.host.dialogShown = false;
  }
}
