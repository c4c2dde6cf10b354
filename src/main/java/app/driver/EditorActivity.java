/*
 * Text-editing screen that returns the entered text to its caller. onCreate fills the editor from
 * an optional extra and checks whether any activity resolves a decoded intent action, showing the
 * voice-search button only then; onActivityResult appends the first returned phrase. OK returns
 * the trimmed text under the same key it was read from, while cancel and back ask for confirmation
 * only when hasUnsavedChanges reports edits. Keys, actions and separators come from data through
 * decodeText.
 */
package app.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

import java.util.ArrayList;
import java.util.List;

public final class EditorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once in onCreate from the activity query; it decides whether the voice-search button is
     * made visible.
     */
    private Boolean voiceSearchAvailable = false;
    /**
     * Stays null when no extras or no text extra were supplied, in which case any non-empty text
     * counts as unsaved.
     */
    private String initialText = null;

    private static final byte[] data = { 0, -128,
    -74, -124, -102, -11, 13, -19, -11, 12, -12,
    5, 8, 7, 56, -67, 5, 13, 2, 4, -3, 60,
    -53, -17, 6, 4, 19, 53, -28, 13, -11, 9,
    -12, 22, -4, 4, -24, 20, 0, 13, 1, -5,
    -11, 12, -12, 5, 8, 7, 56, -67, 5, 13, 2,
     4, -3, 60, -49, 0, -15, 13, -4, 3, 66,
     -34, 15, 4, -10, 10, -5, 7, -15, 23, -24,
      14, 5, 13, 2, 4, -3, -10, 15, 2, 8,
    -5, -7, -1, 7, -11, 12, -12, 5, 8, 7,
    56, -67, 5, 13, 2, 4, -3, 60, -53, -17,
     6, 4, 19, 53, -34, 15, -12, 0, 11,
    -6, 3 };

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);
        EditText editor = (EditText)findViewById(R.id.editor);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            initialText = bundle.getString(decodeText(82, data[19], -data[63]));
            if(initialText != null) {
                editor.setText(initialText);
                editor.setSelection(initialText.length());
            }
        }
        Intent filter = new Intent(decodeText(45, data[11], data[0]));
        PackageManager manager = getPackageManager();
        List<ResolveInfo> list = manager.queryIntentActivities(filter, 0);
        // Any one matching activity is enough to enable the button.
        voiceSearchAvailable = list.size() != 0;
        CrashReporter.setViewVisibility(this, R.id.button_voice_search, voiceSearchAvailable);
        Integer [] idIntegers = new Integer[]{
            R.id.button_ok,
            R.id.button_cancel,
            R.id.button_voice_search
        };
        // All three buttons share onClick, which branches on the view id.
        for (Integer idInt : idIntegers) {
            findViewById(idInt).setOnClickListener(this);
        }
    }

    @Override
    public final void onActivityResult(int request, int result, Intent intent)
    {
        // 10000 is the request code used when voice search is started, and -1 is
        // Activity.RESULT_OK.
        if(request == 10000 && result == -1) {
            ArrayList<String> list = intent.getStringArrayListExtra(decodeText(data[0], data[11], data[67]));
            if(list.size() > 0) {
                EditText editor = (EditText)findViewById(R.id.editor);
                // decodeText(79, 70, 37) yields a 38 - 37 = 1 character string placed on both
                // sides of the phrase; only the first result entry is used.
                String text = editor.getText().toString() + decodeText(79, 70, 37) + list.get(0) + decodeText(79, 70, 37);
                editor.setText(text);
                editor.setSelection(text.length());
            }
        }
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch(view.getId()) {
            case R.id.button_ok:
                String editor = ((TextView)findViewById(R.id.editor)).getText().toString().trim();
                // Text that is empty after trimming returns result 0 (canceled) instead of an
                // empty string.
                if(editor.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString(decodeText(82, data[19], -data[63]), editor);
                    setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
                }
                else {
                    setResult(0);
                }
                finish();
                break;
            case R.id.button_cancel:
                if(hasUnsavedChanges()){
                    // finish is not called on this path; the activity stays open while the dialog
                    // shows.
                    confirmExit();
                    break;
                }
                setResult(0);
                finish();
                break;
            case R.id.button_voice_search:
                intent = new Intent(decodeText(45, data[11], data[0]));
                intent.putExtra(decodeText(79, data[11], data[61]), decodeText(data[12], data[0], data[0] | 29));
                // If starting the activity throws, the exception is caught and the click has no
                // further effect.
                try {
                    startActivityForResult(intent, 10000);
                    break;
                }
                catch(Exception ex) {
                }
        }
    }

    @Override
    public final void onBackPressed(){
        if (hasUnsavedChanges()) {
            confirmExit();
        } else {
            setResult(0);
            finish();
        }
    }

    private Boolean hasUnsavedChanges() {
        Boolean flag = true;
        String editor = ((TextView)findViewById(R.id.editor)).getText().toString();
        // Not unsaved when the text is empty or equals initialText; e.g. with initial "abc", both
        // "abc" and "" give false, while "abcd" gives true. Unlike OK, the text is not trimmed
        // here.
        if(editor.length() == 0 || (((initialText == null) ? false : editor.equals(initialText)) ? true : false)) {
            flag = false;
        }
        return flag;
    }

    private void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setCancelable(false);
        builder.setTitle(R.string.editor_exit_confirm_dialog_title);
        builder.setMessage(R.string.editor_exit_confirm_dialog_message);
        builder.setPositiveButton(R.string.editor_exit_confirm_dialog_button_ok, new ExitDialogListener(this));
        builder.setNegativeButton(R.string.editor_exit_confirm_dialog_button_cancel, new DialogCancelListener(this));
        builder.create().show();
    }

    // Decodes one of the strings stored in data.
    private static String decodeText(int first, int second, int third) {
        int value = 102 - second;
        int index = 87 - first;
        int pos = 0;
        int length = 38 - third;
        byte[] bytes = data;
        byte[] chars = new byte[length];
        while (true) {
            chars[pos++] = (byte) value;
            if (pos == length) {
                return new String(chars, 0).intern();
            }
            byte b = bytes[index];
            index++;
            // Each next character subtracts the stored byte and adds 2, reading from index 87 -
            // first; the length is 38 - third, so third 37 gives one character and no table read.
            value = value - b + 2;
        }
    }
}
