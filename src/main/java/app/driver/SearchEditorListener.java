/*
 * Starts a search in OfficeSearchActivity from the keyboard. An Enter key-down with no IME action,
 * or the IME search action, calls searchFleet. searchFleet's answer becomes the return value, so
 * the event counts as consumed only when a search started.
 */
package app.driver;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorListener implements TextView.OnEditorActionListener {

    private OfficeSearchActivity owner;

    SearchEditorListener(final OfficeSearchActivity activity) {
        this.owner = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean hidden = false;
        switch (actionId) {
        case EditorInfo.IME_ACTION_UNSPECIFIED:
            if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                hidden = this.owner.searchFleet();
            }
            break;
        case EditorInfo.IME_ACTION_SEARCH:
            // Falls through into default, which only breaks, so hidden keeps searchFleet's result.
            hidden = this.owner.searchFleet();
        default:
            break;
        }
        return hidden;
    }

}
