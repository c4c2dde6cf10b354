/*
 * Wraps a click listener for a dialog button, so the click is handled first and the dialog is
 * closed after.
 */
package app.driver;

import android.app.Dialog;
import android.view.View;

final class DialogClickListener
  implements View.OnClickListener
{
  private BaseActivity host;
  private Dialog owner;
  private View.OnClickListener repeater;

  DialogClickListener(BaseActivity activity, View.OnClickListener listener, Dialog dialog)
  {
    this.host = activity;
    this.repeater = listener;
    this.owner = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    // A null listener is allowed; the dialog is dismissed either way.
    if (this.repeater != null)
      this.repeater.onClick(view);
    this.owner.dismiss();
  }
}
