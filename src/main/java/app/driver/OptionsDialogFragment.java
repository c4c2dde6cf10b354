package app.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

/**
 * Dialog with a title and a message, kept under the tag it was made with; its button closes it.
 */
public final class OptionsDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private static final String ARG_TITLE = "dialog_title";
    private static final String ARG_MESSAGE = "dialog_message";
    private static final String ARG_TAG = "dialog_tag";

    /**
     * @param title   resource id of the title
     * @param message the message
     * @param tag     the tag the dialog is kept under
     */
    public static OptionsDialogFragment newInstance(Integer title, String message, String tag) {
        OptionsDialogFragment dialog = new OptionsDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, title != null ? title.intValue() : 0);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_TAG, tag);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_fragment;
    }

    @Override
    public void setupViews(View v) {
        Bundle args = getArguments();
        int title = args.getInt(ARG_TITLE);
        if (title != 0) {
            ((TextView) v.findViewById(R.id.dialog_title)).setText(title);
        }
        ((TextView) v.findViewById(R.id.dialog_body)).setText(args.getString(ARG_MESSAGE));
        v.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
