package app.driver;

import android.content.DialogInterface;

/**
 * Dialog button handler for an EditorActivity: it cancels the dialog, sets the activity result
 * code to 0 and finishes the activity.
 */
final class ExitDialogListener implements DialogInterface.OnClickListener {
  private EditorActivity activity;

  ExitDialogListener(EditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.cancel();
    this.activity.setResult(0);
    this.activity.finish();
  }
}
