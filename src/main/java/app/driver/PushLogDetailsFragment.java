/*
 * Shows one ServerMessage from the fragment arguments and lets the user copy it or mail it.
 * onCreate takes the message out of the argument Bundle. setupViews fills the text views and wires
 * both buttons to onClick. buildLogText assembles the message fields into one text, which the copy
 * and mail actions both use. All literal text comes at runtime from decodeText, which reads the
 * shared textBytes table.
 */
package app.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

import java.util.Date;

public final class PushLogDetailsFragment extends BaseFragment implements View.OnClickListener {
  private ServerMessage message;

  public PushLogDetailsFragment() {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.push_log_details_fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // The argument key comes from decodeText, so whoever creates this fragment must store the
    // message under the same decoded key.
    this.message = (ServerMessage) args.getParcelable(decodeText(textBytes[7], textBytes[28], textBytes[7]));
  }

  @Override
  protected void setupViews(View view) {
    ((TextView) view.findViewById(R.id.status)).setText(message.subtitle);
    ((TextView) view.findViewById(R.id.channel)).setText(message.title);
    ((TextView) view.findViewById(R.id.date)).setText(formatTimestamp(Long.valueOf(message.createdAt.getTime())));
    ((TextView) view.findViewById(R.id.payload)).setText(message.extras.toString());

    String typeValue = message.status;
    // When a tag exists, decoded text plus the tag is appended to the status shown in the type
    // view.
    if (message.tag != null) {
      typeValue += decodeText(-textBytes[50], 89, textBytes[52]) + message.tag;
    }
    ((TextView) view.findViewById(R.id.type)).setText(typeValue);

    // Both buttons share this fragment's onClick, which branches on the view id.
    int[] buttons = new int[] { R.id.button_copy, R.id.button_mail };
    for (int button : buttons) {
      view.findViewById(button).setOnClickListener(this);
    }
  }

  /**
   * Joins the current time, the message time, status, optional tag, title, subtitle and extras
   * with decoded pieces between them. Each call stamps a fresh current time, so copy and mail can
   * differ in that line.
   */
  private String buildLogText() {
    Date current = new Date();
    String t = decodeText(-textBytes[99], 54, textBytes[15]) +
      formatTimestamp(Long.valueOf(current.getTime())) +
      decodeText(textBytes[133] - 1, 0x6F | (textBytes[133] - 1), (0x6F | (textBytes[133] - 1)) - 1) +
      decodeText(textBytes[133] - 1, 0x6F | (textBytes[133] - 1), (0x6F | (textBytes[133] - 1)) - 1) +
      formatTimestamp(Long.valueOf(message.createdAt.getTime())) +
      decodeText(textBytes[133] - 1, 0x6F | (textBytes[133] - 1), (0x6F | (textBytes[133] - 1)) - 1) +
      message.status;
    if (message.tag != null) {
      t += decodeText(-textBytes[50], 89, textBytes[52]) + message.tag;
    }
    t += decodeText(textBytes[133] - 1, 0x6F | (textBytes[133] - 1), (0x6F | (textBytes[133] - 1)) - 1) +
      message.title + decodeText(textBytes[133] - 1, 0x6F | (textBytes[133] - 1),
      (0x6F | (textBytes[133] - 1)) - 1) + message.subtitle +
      decodeText(textBytes[133] - 1, 0x6F | (textBytes[133] - 1), (0x6F | (textBytes[133] - 1)) - 1) +
      decodeText(textBytes[133] - 1, 0x6F | (textBytes[133] - 1), (0x6F | (textBytes[133] - 1)) - 1) +
      message.extras.toString();
    return t;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.button_copy:
        // The system service is looked up by a decoded name and used as the legacy text
        // ClipboardManager, whose setText takes plain text.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(decodeText(textBytes[52], textBytes[4], textBytes[49]));
        String text = buildLogText();
        cm.setText(text);
        ToastUtils.showSuccess(R.string.debug_data_copied_to_clipboard);
        break;
      case R.id.button_mail:
        // The single address from StringTable.getLabel becomes the only entry in the recipient
        // array.
        String mail = StringTable.getLabel();
        String[] address = { mail };
        // The intent action, MIME type and extra keys are all produced by decodeText.
        Intent sendIntent = new Intent(decodeText(textBytes[49] - 1, textBytes[131], keyOffset - 1));
        sendIntent.setType(decodeText(textBytes[58], textBytes[20], keyOffset & 0xB7));
        sendIntent.putExtra(decodeText(textBytes[49] - 1, textBytes[131], 135), address);
        sendIntent.putExtra(decodeText(textBytes[19] - 1, textBytes[131], textBytes[131] | 0x26), getString(R.string.debug_mail_subject));
        sendIntent.putExtra(decodeText(textBytes[131], textBytes[131], textBytes[133] - 1), buildLogText());
        // NEW_TASK lets the chosen mail app start in its own task.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app can take the chooser, the exception becomes an error toast instead of crashing
        // the click.
        try {
          startActivity(Intent.createChooser(sendIntent, getString(R.string.appinfo_mail_chooser_title)));
        } catch (Exception e) {
          ToastUtils.showError(R.string.appinfo_mail_failed_to_launch_mail_app);
        }
        break;
    }
  }

  /**
   * Formats an absolute time through CrashReporter with a decoded pattern, then appends a relative
   * part. A distance of 60000 ms or more uses formatRelativeTime without its first character.
   * Anything less gives whole seconds, so 42500 ms yields 42. Math.abs makes past and future times
   * behave the same.
   */
  private static String formatTimestamp(Long timestamp) {
    String result = CrashReporter.formatTimestamp(timestamp, decodeText(textBytes[15], textBytes[133] - 1, textBytes[133] - 1 | 0x51));
    result += decodeText(textBytes[133], textBytes[133] | 0x58, textBytes[18] - 1);
    Long then = Long.valueOf(Math.abs(timestamp.longValue() - System.currentTimeMillis()));
    if (then.longValue() >= 60000L) {
      result += CrashReporter.formatRelativeTime(timestamp).substring(1);
    } else {
      result += (then.longValue() / 1000L) + decodeText(textBytes[133] - 1, textBytes[7], keyOffset & 0xB7);
    }
    return result + decodeText(textBytes[9], 89, keyOffset + 3);
  }


  private static final byte[] textBytes = {34, 84, 20, -12, 22, -1, 23, 6, 3, 4, -45, 68, 14, 15, -6, 18, 15, -61, 64, 28,
          5, 7, -8, -42, 32, 17, -3, 17, 12, 74, 15, 17, -61, 22, -1, 23, 6, 3, 4, -45, 68, 14, 15, -6, 18, 15, -61,
          60, 11, 26, -2, 15, 8, -55, 46, -5, 18, -1, 9, 9, 9, -67, 41, 9, -23, 64, 9, -59, 49, 9, -5, 60, 9, -42, 66,
          9, 17, 22, -1, 23, 6, 3, 4, -45, 68, 14, 15, -6, 18, 15, -61, 64, 28, 5, 7, -8, -42, 46, 11, -10, 17, 4, 7,
          26, -6, 28, 5, -60, 74, 5, -2, 17, 14, 18, 6, 16, -5, 22, -5, 26, -5, 56, -4, 5, 28, -6, 8, -59, 74, 28,
          -75, 24, -6, 1, 23, 9, -9, 15, 7, 22, -1, 23, 6, 3, 4, -45, 68, 14, 15, -6, 18, 15, -61, 64, 28, 5, 7, -8,
          -42, 47, -6, 28, 5};


  /**
   * keyOffset is an input to several decodeText calls, so changing it changes the text those calls
   * return.
   */
  private static int keyOffset = 107;

  /**
   * Returns length + 1 bytes. The first byte is 121 - key. Each later byte adds textBytes[s] - 9
   * to a running value, starting at s = 139 - start: a value of 100 and a table byte of 12 give
   * 103. The string constructor that takes 0 as its high byte maps each byte to one char. The
   * result is interned. Callers must keep 139 - start + length within the table.
   */
  private static String decodeText(int length, int key, int start) {
    int k = 121 - key;
    int s = 139 - start;
    byte[] text = textBytes;
    byte[] result = new byte[length + 1];
    int i = 0;
    result[0] = (byte) k;
    while (i < length) {
      k += text[s];
      s++;
      k -= 9;
      result[++i] = (byte) k;
    }
    return new String(result, 0).intern();
  }
}
