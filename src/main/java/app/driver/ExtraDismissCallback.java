package app.driver;

import android.view.ViewGroup;

import com.mowasalat.android.driver.R;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;

/**
 * ExtrasActivity's swipe-to-dismiss callback: the swiped extras are removed like with their remove
 * button.
 */
final class ExtraDismissCallback implements OnDismissCallback {
    private ExtrasActivity activity;

    ExtraDismissCallback(ExtrasActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(ViewGroup listView, int[] positions) {
        // Highest position first, so the lower positions still point at their items.
        int[] sorted = positions.clone();
        java.util.Arrays.sort(sorted);
        for (int i = sorted.length - 1; i >= 0; i--) {
            ExtrasActivity.getExtraItems(this.activity).remove(sorted[i]);
        }
        ExtrasActivity.getListAdapter(this.activity).notifyDataSetChanged();
        ExtrasActivity.markExtrasChanged(this.activity);
        if (ExtrasActivity.getExtraItems(this.activity).size() == 0) {
            ExtrasActivity.showView(this.activity, R.id.extrasListEmpty);
            ExtrasActivity.hideView(this.activity, R.id.extrasListView);
        }
    }
}
