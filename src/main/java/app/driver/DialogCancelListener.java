/*
 * Click listener that cancels the dialog it came from, whatever button index is passed.
 */
package app.driver;

import android.content.DialogInterface;

final class DialogCancelListener
  implements DialogInterface.OnClickListener
{
  private EditorActivity owner;
  
  DialogCancelListener(EditorActivity paramEditorActivity)
  {
    this.owner = paramEditorActivity;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
