package app.driver;

import android.content.DialogInterface;

// Dialog click listener that only clears the dialog flag.
final class CancelClickListener
implements DialogInterface.OnClickListener
{
  private DialogOwner outer;

  CancelClickListener(DialogOwner outer)
  {
    this.outer = outer;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.outer.host.dialogShown = false;
  }
}
