/*
 * Click handler that deletes one extra from ExtrasActivity. It finds the clicked row's list
 * position through the view holder stored in the view's tag, and removes that item from the
 * activity's list. It then refreshes the list adapter and marks the extras as changed. When the
 * last item goes, it shows the empty placeholder and hides the list.
 */
package app.driver;

import android.view.View;

import com.mowasalat.android.driver.R;

final class ExtraItemClickListener implements View.OnClickListener {
    private ExtrasActivity.ExtraItemAdapter adapter;
    private ExtrasActivity activity;

    ExtraItemClickListener(ExtrasActivity.ExtraItemAdapter extraItemAdapter, ExtrasActivity extrasActivity) {
        this.adapter = extraItemAdapter;
        this.activity = extrasActivity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view's tag must be an ExtraItemViewHolder. The position comes from the
        // holder's root row view, not the clicked child, so it matches the data list index.
        int positionForView = this.activity.listView.getPositionForView(((ExtrasActivity.ExtraItemViewHolder) view.getTag()).rootView);
        ExtrasActivity.getExtraItems(this.activity).remove(positionForView);
        ExtrasActivity.getListAdapter(this.activity).notifyDataSetChanged();
        ExtrasActivity.markExtrasChanged(this.activity);
        if (ExtrasActivity.getExtraItems(this.activity).size() == 0) {
            ExtrasActivity.showView(this.activity, R.id.extrasListEmpty);
            ExtrasActivity.hideView(this.activity, R.id.extrasListView);
        }
    }
}
