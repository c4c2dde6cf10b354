/*
 * Button listener for PinActivity.WrongPinDialog. It dismisses the dialog fragment given to its
 * constructor rather than the DialogInterface passed to onClick.
 */
package app.driver;

import android.content.DialogInterface;

final class WrongPinDismissListener implements DialogInterface.OnClickListener {

    private PinActivity.WrongPinDialog dialog;

    WrongPinDismissListener(final PinActivity.WrongPinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.dialog.dismiss();
    }

}
