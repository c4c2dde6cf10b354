package app.driver;

import android.view.View;

/**
 * BookingActivity2's price clear button: empties the price field and counts it as edited.
 */
final class PriceClearClickListener implements View.OnClickListener {
    private BookingActivity2 owner;

    PriceClearClickListener(BookingActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.priceInput.setText("");
        this.owner.priceInput.requestFocus();
        BookingActivity2.access$4600(this.owner);
    }
}
