/*
 * Shows one event-log entry, with its timestamp and category, passed in as a parcelable fragment
 * argument. It lets the driver copy the entry to the clipboard or send it through a chooser-picked
 * app. Both actions build the same text, which joins the current time, the entry time and the
 * category. The literal keys, separators and format patterns are rebuilt at run time from a byte
 * table.
 */
package app.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

import java.util.Date;

public final class EventLogDetailsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Table read by decodeString for every argument key, separator, intent value and date pattern
     * in this class.
     */
    private static final byte[] encodedBytes = {119, -39, 6, -108, -74, -15, -17, 61, -22, 1, -23, -6, -3, -4, 45, -68, -14, -15, 6, -18, -15, 61, -60, -11, -26, 2, -15, -8, 55, -46, 5, -18, 1, -26, 8, -18, -15, -9, -9, -9, 67, -41, -9, 23, -64, -9, 59, -49, -9, 5, -60, -9, 42, -66, -9, -17, 6, -28, -5, 60, -74, -5, 2, -17, -14, -18, -6, -16, 5, -22, 5, -26, 5, -56, 4, -5, -28, 6, -8, 59, -74, -28, 75, -22, 1, -23, -6, -3, -4, 45, -68, -14, -15, 6, -18, -15, 61, -64, -28, -5, -7, 8, 42, -47, 6, -28, -5};
    /**
     * Masked with various constants to produce decodeString arguments.
     */
    private static int decodeSeed = 118;
    private EventLogger logEvent;

    @Override
    protected final int getLayoutId() {
        return R.layout.event_log_details_fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event is read here, before setupViews runs, so the views can use it; a missing
        // argument leaves logEvent null and setupViews would then fail.
        this.logEvent = (EventLogger)this.getArguments().getParcelable(decodeString(encodedBytes[74], decodeSeed & 187, decodeSeed & 29));
    }

    @Override
    protected final void setupViews(View rootView) {
        ((TextView)rootView.findViewById(R.id.date)).setText(formatTimestamp(this.logEvent.createdAt.getTime()));
        ((TextView)rootView.findViewById(R.id.event)).setText(this.logEvent.category);
        // Both buttons share this fragment as listener and are told apart by id in onClick.
        int[] buttonIds = new int[]{R.id.button_copy, R.id.button_mail};

        for(int button = 0; button < buttonIds.length; ++button) {
            rootView.findViewById(buttonIds[button]).setOnClickListener(this);
        }

    }

    /**
     * Builds a header, then the current time, a separator, another separator, the event time, a
     * separator and the category, in that order.
     */
    private String buildLogText() {
        Date now = new Date();
        String text = decodeString(10, 10, decodeSeed & 191);
        text = text + formatTimestamp(now.getTime()) + decodeString(encodedBytes[9] - 1, encodedBytes[9] - 1 | 79, encodedBytes[9] - 1 | 79 | 32);
        text = text + decodeString(encodedBytes[9] - 1, encodedBytes[9] - 1 | 79, encodedBytes[9] - 1 | 79 | 32);
        text = text + formatTimestamp(this.logEvent.createdAt.getTime()) + decodeString(encodedBytes[9] - 1, encodedBytes[9] - 1 | 79, encodedBytes[9] - 1 | 79 | 32);
        text = text + this.logEvent.category;
        return text;
    }

    @Override
    public final void onClick(View bv) {
        switch(bv.getId()) {
            case R.id.button_copy:
                // Uses the legacy text ClipboardManager, whose setText stores plain text.
                ClipboardManager clipboard = (ClipboardManager)this.getActivity().getSystemService(decodeString(encodedBytes[34], -encodedBytes[19], -encodedBytes[8]));
                clipboard.setText(this.buildLogText());
                ToastUtils.showSuccess(R.string.debug_data_copied_to_clipboard);
                break;
            case R.id.button_mail:
                // Action, MIME type and text extra are all decoded strings, and the body is the
                // same text as the copy action. NEW_TASK is set because the intent starts from a
                // fragment's activity context.
                Intent mailIntent = new Intent(decodeString(25, encodedBytes[82], encodedBytes[43] + 1));
                mailIntent.setType(decodeString(-encodedBytes[37], -encodedBytes[37] | 18, encodedBytes[30]));
                mailIntent.putExtra(decodeString(encodedBytes[43] + 1, encodedBytes[9] - 1, encodedBytes[9] - 1 | 24), this.buildLogText());
                mailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // If no app can handle the chooser or the launch throws, an error toast is shown
                // instead of a crash.
                try {
                    this.startActivity(Intent.createChooser(mailIntent, this.getString(R.string.appinfo_mail_chooser_title)));
                } catch (Exception e) {
                    ToastUtils.showError(R.string.appinfo_mail_failed_to_launch_mail_app);
                }
        }

    }

    /**
     * Produces the absolute time followed by a relative part. Times within a minute, past or
     * future, show a seconds count: a delta of 30500 ms appends 30 and a suffix. Longer deltas use
     * CrashReporter's relative text without its first character.
     */
    private static String formatTimestamp(Long timestamp) {
        String out = CrashReporter.formatTimestamp(timestamp, decodeString(-encodedBytes[19], -encodedBytes[29], encodedBytes[9] - 1));
        out = out + decodeString(encodedBytes[9], -encodedBytes[57], 89);
        Long delta = Math.abs(timestamp - System.currentTimeMillis());
        if(delta >= 60000) {
            out = out + CrashReporter.formatRelativeTime(timestamp).substring(1);
        } else {
            out = out + delta / 1000L + decodeString(encodedBytes[9] - 1, encodedBytes[9] - 1 | 27, encodedBytes[2]);
        }

        out = out + decodeString(encodedBytes[74], encodedBytes[74] | 75, 89);
        return out;
    }

    // Rebuilds a string from the byte table: each next char is derived from the previous one and a table entry.
    private static String decodeString(int stringLen, int validLen, int charBase) {
        // Start char is 121-charBase and reading begins after position 82-validLen;
        // decodeString(10,10,x) gives 11 chars from entries 73 through 82. The result is interned.
        int current = 121 - charBase;
        int step = 0;
        int position = 82 - validLen;
        byte[] data = encodedBytes;
        int outLen = stringLen + 1;
        byte[] result = new byte[outLen];

        while(true) {
            result[step++] = (byte)current;
            if(step == outLen) {
                return (new String(result, 0)).intern();
            }

            position++;
            current = current - data[position] - 9;
        }
    }
}
