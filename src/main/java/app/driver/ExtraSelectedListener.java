/*
 * Passes spinner selection changes to ExtrasActivity.selectItem. A selected position becomes the
 * matching entry of the activity's officeExtraItems, and clearing the selection passes null.
 */
package app.driver;

import android.view.View;
import android.widget.AdapterView;

final class ExtraSelectedListener implements AdapterView.OnItemSelectedListener
{
    private ExtrasActivity activity;
    
    ExtraSelectedListener(final ExtrasActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemSelected(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        final ExtrasActivity activity = this.activity;
        // The position indexes officeExtraItems directly, so that list must hold the same items in
        // the same order as the spinner's adapter.
        activity.selectItem(activity.officeExtraItems.get(n));
    }
    
    @Override
    public final void onNothingSelected(final AdapterView<?> adapterView) {
        this.activity.selectItem(null);
    }
}
