package app.driver;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

/**
 * Alert with a title, a message and one button. The button closes the dialog and, when the target
 * fragment is a Listener, confirms to it.
 */
public final class AlertDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Implemented by a target fragment that waits for the confirmation.
     */
    public interface Listener {
        void onReinitConfirmed();
    }

    private static final String ARG_ID = "dialog_id";
    private static final String ARG_TITLE = "dialog_title";
    private static final String ARG_MESSAGE = "dialog_message";
    private static final String ARG_BUTTON = "dialog_button";

    public static AlertDialogFragment newInstance(Integer id, String title, String message) {
        return newInstance(id != null ? id.intValue() : 0, title, message, null);
    }

    public static AlertDialogFragment newInstance(int id, String title, String message, String buttonText) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON, buttonText);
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
        ((TextView) v.findViewById(R.id.dialog_title)).setText(args.getString(ARG_TITLE));
        ((TextView) v.findViewById(R.id.dialog_body)).setText(args.getString(ARG_MESSAGE));
        Button button = (Button) v.findViewById(R.id.dialog_button_ok);
        // Without a button text the layout's own OK label stays.
        if (args.getString(ARG_BUTTON) != null) {
            button.setText(args.getString(ARG_BUTTON));
        }
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        Fragment target = getTargetFragment();
        if (target instanceof Listener) {
            ((Listener) target).onReinitConfirmed();
        }
    }
}
