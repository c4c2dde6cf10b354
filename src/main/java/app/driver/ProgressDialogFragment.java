/*
 * Shows a non-cancelable progress dialog with a spinning busy image above a "please wait" label.
 * When showDelay is positive, the dialog's content fades in late, so brief operations show no
 * spinner.
 */
package app.driver;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

public final class ProgressDialogFragment extends DialogFragment {
    /**
     * Delay in milliseconds before the content becomes fully visible. Zero or less shows it at
     * once.
     */
    public int showDelay = 0;

    final class ProgressDialog extends Dialog {
        private LinearLayout layout;
        private ProgressDialogFragment fragment;
        private ImageView spinner;

        public ProgressDialog(FragmentActivity fragmentActivity) {
            super(fragmentActivity, R.style.TransparentProgressDialog);
            this.fragment = ProgressDialogFragment.this;
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Gravity 1 is CENTER_HORIZONTAL. Clearing flag 2, FLAG_DIM_BEHIND, leaves the screen
            // behind the dialog undimmed.
            attributes.gravity = 1;
            getWindow().setAttributes(attributes);
            getWindow().clearFlags(2);
            setTitle(null);
            // The dialog cannot be cancelled by back or by touching outside, so it stays until the
            // fragment dismisses it.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            setOnCancelListener(null);
            this.layout = new LinearLayout(fragmentActivity);
            this.layout.setOrientation(1);
            // Orientation 1 is vertical. The params are MATCH_PARENT width and WRAP_CONTENT
            // height, so the spinner sits centered above the text.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            this.spinner = new ImageView(fragmentActivity);
            this.spinner.setImageResource(R.drawable.busy);
            this.layout.addView(this.spinner, layoutParams);
            TextView textView = new TextView(ProgressDialogFragment.this.getActivity());
            textView.setText(R.string.lockui_please_wait);
            textView.setTextColor(ProgressDialogFragment.this.getResources().getColor(R.color.buttonWhite));
            textView.setGravity(1);
            this.layout.addView(textView);
            addContentView(this.layout, layoutParams);
        }

        @Override
        public final void show() {
            super.show();
            // Pivot type 1 is RELATIVE_TO_SELF at 0.5, so the image turns about its own center. A
            // repeat of -1 spins it forever, at 3 seconds per turn.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setDuration(3000);
            this.spinner.setAnimation(rotateAnimation);
            this.spinner.startAnimation(rotateAnimation);
            if (this.fragment.showDelay > 0) {
                // The fade always lasts 250 ms and ends at showDelay. For example, showDelay 1000
                // starts the fade at 750 ms. Any delay of 250 ms or less starts it at once, so it
                // ends at 250 ms.
                long startOffset = this.fragment.showDelay > 250 ? (long) (this.fragment.showDelay - 250) : 0L;
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setStartOffset(startOffset);
                alphaAnimation.setDuration(250);
                this.layout.setAnimation(alphaAnimation);
                this.layout.startAnimation(alphaAnimation);
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        return new ProgressDialog(getActivity());
    }
}
