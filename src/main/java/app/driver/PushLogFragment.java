/*
 * Shows the current user's stored server messages in a list, with buttons to reload it, copy it as
 * text to the clipboard, or send it by mail. The list rows and the copied or mailed text come from
 * the same ServerMessage query, each run with its own cursor. While the fragment is resumed, an
 * ErrorReporter is registered with the shared EventNotifier. Tapping a row opens
 * DetailViewerActivity with that message. The intent actions, extra keys and format strings are
 * built at run time by decode from a byte table.
 */
package app.driver;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

import java.util.Date;

public final class PushLogFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
  /**
   * Call sites use entries of this table as the offset, length and seed arguments to decode, which
   * also reads its bytes.
   */
  private static final byte[] ENCODED = {};
  
  /**
   * Read only as an operand of "|" when forming decode arguments.
   */
  private static int decodeSeed = 19;
  
  /**
   * Owns the holder whose cursor the adapter currently shows. reloadLogs closes the old holder
   * when it replaces it, and onDestroy closes the last one.
   */
  private CursorHolder cursorHolder;
  
  /**
   * Created in setupViews, so reloadLogs depends on setupViews having run first.
   */
  private LogAdapter logAdapter;
  
  /**
   * Added to the notifier's listener list in onResume and removed in onPause, so it receives
   * events only while the fragment is resumed.
   */
  private ErrorReporter observer = new ErrorReporter(this);
  
  @Override
  protected int getLayoutId() {
    return com.mowasalat.android.driver.R.layout.push_log_list_fragment;
  }
  
  @Override
  protected void setupViews(View view) {
    byte index = 0;
    int[] buttonIds = new int[3];
    buttonIds[0] = com.mowasalat.android.driver.R.id.button_refresh;
    buttonIds[1] = com.mowasalat.android.driver.R.id.button_copy;
    buttonIds[2] = com.mowasalat.android.driver.R.id.button_mail;
    int count = buttonIds.length;
    while (true) {
      // Attaches this fragment as the click listener of the refresh, copy and mail buttons, then
      // wires the list to a new adapter.
      if (index < count) {
        view.findViewById(buttonIds[index]).setOnClickListener(this);
        index++;
        continue;
      } 
      ListView listView = (ListView)view.findViewById(com.mowasalat.android.driver.R.id.list);
      this.logAdapter = new LogAdapter(getActivity());
      listView.setAdapter(this.logAdapter);
      listView.setOnItemClickListener(this);
      return;
    } 
  }
  
  @Override
  public void onClick(View view) {
    // Ids other than the three buttons are ignored; the mail button leaves the switch to build its
    // intent below.
    switch (view.getId()) {
      default:
        return;
      case com.mowasalat.android.driver.R.id.button_refresh:
        reloadLogs();
        return;
      case com.mowasalat.android.driver.R.id.button_copy:
        ((ClipboardManager)getActivity().getSystemService(decode(ENCODED[2] + 1, ENCODED[145], -ENCODED[49]))).setText(buildLogText());
        ToastUtils.showSuccess(com.mowasalat.android.driver.R.string.debug_data_copied_to_clipboard);
        return;
      case com.mowasalat.android.driver.R.id.button_mail:
        break;
    } 
    String[] recipients = new String[1];
    // The intent carries a single recipient, taken from StringTable.getLabel().
    recipients[0] = StringTable.getLabel();
    int actionIndex = -ENCODED[24];
    Intent intent = new Intent(decode(actionIndex, actionIndex - 3, -ENCODED[19]));
    intent.setType(decode(decodeSeed | 0x64, ENCODED[55], ENCODED[5]));
    byte emailIndex = ENCODED[20];
    intent.putExtra(decode(emailIndex, emailIndex & 0x19, -ENCODED[19]), recipients);
    intent.putExtra(decode(92, ENCODED[64], -ENCODED[19]), getString(com.mowasalat.android.driver.R.string.debug_mail_subject));
    int textIndex = -ENCODED[19];
    intent.putExtra(decode(175, textIndex, textIndex), buildLogText());
    // NEW_TASK is set and a chooser is shown. If launching throws, for example when no app can
    // handle the intent, an error toast is shown instead.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      startActivity(Intent.createChooser(intent, getString(com.mowasalat.android.driver.R.string.appinfo_mail_chooser_title)));
      return;
    } catch (Exception exception) {
      ToastUtils.showError(com.mowasalat.android.driver.R.string.appinfo_mail_failed_to_launch_mail_app);
      return;
    } 
  }
  
  @Override
  public void onResume() {
    super.onResume();
    EventNotifier queue = EventNotifier.getInstance(AppContext.getInstance());
    ErrorReporter currentObserver = this.observer;
    // Adds the observer only when it is missing, so repeated resumes never register it twice.
    if (!queue.listeners.contains(currentObserver))
      queue.listeners.add(currentObserver); 
    reloadLogs();
  }
  
  @Override
  public void onPause() {
    EventNotifier queue = EventNotifier.getInstance(AppContext.getInstance());
    ErrorReporter currentObserver = this.observer;
    // An indexOf result of -1 means the observer was not registered, and nothing is removed.
    int position = queue.listeners.indexOf(currentObserver);
    if (position != -1)
      queue.listeners.remove(position); 
    super.onPause();
  }
  
  @Override
  public void onDestroy() {
    if (this.cursorHolder != null)
      this.cursorHolder.close(); 
    super.onDestroy();
  }
  
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // Without a current user the lookup uses -1 as the user id.
    long userId = -1L;
    OfficeSelector officeSelector = OfficeSelector.getInstance(this.appContext);
    if (officeSelector.currentUser != null)
      userId = officeSelector.currentUser.id; 
    // The id passed in is the row id that CursorAdapter reads from the cursor's _id column, paired
    // here with the user id.
    ServerMessage serverMessage = ServerMessage.findByPair(userId, id);
    if (serverMessage != null) {
      Intent intent = new Intent();
      intent.putExtra(decode(136, ENCODED[89], ENCODED[5]), 1);
      intent.putExtra(decode(169, ENCODED[50], ENCODED[22]), serverMessage);
      // Uses request code 6 and swaps in a slide-up enter animation and a fade-out exit animation.
      ActivityNavigator.launchActivityForResult(this.activity, DetailViewerActivity.class, 6, intent);
      this.activity.overridePendingTransition(com.mowasalat.android.driver.R.anim.activity_slide_in_up, com.mowasalat.android.driver.R.anim.fade_out);
      return;
    } 
    // Only logs when no message matches the pair; the list stays unchanged.
    AppLog.logInfo(decode(ENCODED[164], -ENCODED[172], -ENCODED[49]));
  }
  
  protected void reloadLogs() {
    long userId = -1L;
    OfficeSelector officeSelector = OfficeSelector.getInstance(this.appContext);
    if (officeSelector.currentUser != null)
      userId = officeSelector.currentUser.id; 
    // Runs a new query on each call. If it yields no cursor, the adapter keeps the previous cursor
    // and holder.
    CursorHolder r = ServerMessage.findById(userId);
    if (r != null && r.getCursor() != null) {
      Cursor cursor = r.getCursor();
      AppLog.logDebug(getClass().getName() + decode(149, -ENCODED[1], -ENCODED[49]) + cursor.getCount());
      // The new cursor is swapped in before the old holder is closed, so the adapter never points
      // at a closed cursor.
      this.logAdapter.swapCursor(cursor);
      this.logAdapter.notifyDataSetChanged();
      if (this.cursorHolder != null)
        this.cursorHolder.close(); 
      this.cursorHolder = r;
    } 
    // Shows the list when the adapter has rows, and shows the empty-state container when it has
    // none.
    if (this.logAdapter.getCount() > 0) {
      CrashReporter.setViewVisibility(getView(), com.mowasalat.android.driver.R.id.list_container, View.VISIBLE);
      CrashReporter.setViewVisibility(getView(), com.mowasalat.android.driver.R.id.list_empty_container, View.GONE);
      return;
    } 
    CrashReporter.setViewVisibility(getView(), com.mowasalat.android.driver.R.id.list_container, View.GONE);
    CrashReporter.setViewVisibility(getView(), com.mowasalat.android.driver.R.id.list_empty_container, View.VISIBLE);
  }
  
  protected static String formatTimestamp(Long time) {
    // The date text comes from CrashReporter.formatTimestamp with a decoded pattern, followed by a
    // decoded separator.
    String str = CrashReporter.formatTimestamp(time, decode(ENCODED[170], -ENCODED[1], ENCODED[9])) + decode(ENCODED[61], ENCODED[8], ENCODED[8] | 0x58);
    // Uses the absolute difference, so a time in the future is treated like one in the past.
    Long elapsed = Long.valueOf(Math.abs(time.longValue() - System.currentTimeMillis()));
    // Under one minute the age is printed in whole seconds, so 42,500 ms gives 42. Longer ages use
    // the relative-time text without its first character.
    if (elapsed.longValue() < 60000L)
      return str + (elapsed.longValue() / 1000L) + decode(decodeSeed | 0x64, ENCODED[9], ENCODED[50]) + decode(-ENCODED[19], ENCODED[142], 89); 
    return str + CrashReporter.formatRelativeTime(time).substring(1) + decode(-ENCODED[19], ENCODED[142], 89);
  }
  
  private String buildLogText() {
    Date date = new Date();
    // The text starts with a header that holds the current time; one block per message row is
    // appended after it.
    String result = decode(139, ENCODED[14], ENCODED[0]) + formatTimestamp(Long.valueOf(date.getTime())) + decode(-ENCODED[19], ENCODED[9], ENCODED[9] | 0x6f);
    OfficeSelector officeSelector = OfficeSelector.getInstance(this.appContext);
    long userId = -1L;
    if (officeSelector.currentUser != null)
      userId = officeSelector.currentUser.id; 
    // Uses its own query and cursor, separate from the adapter's, and closes both before
    // returning.
    CursorHolder r = ServerMessage.findById(userId);
    Cursor cursor = null;
    if (r != null)
      cursor = r.getCursor(); 
    String current = result;
    if (cursor != null) {
      current = result;
      if (cursor.getCount() > 0)
        while (true) {
          // At the top of each pass current equals result, so the final assignment after the loop
          // keeps all appended rows. With a null or empty cursor the header alone is returned.
          current = result;
          if (cursor.moveToNext()) {
            ServerMessage serverMessage = new ServerMessage(cursor);
            current = result + decode(-ENCODED[19], ENCODED[9], ENCODED[9] | 0x6f);
            current = current + formatTimestamp(Long.valueOf(serverMessage.createdAt.getTime()));
            result = current + decode(-ENCODED[19], ENCODED[9], ENCODED[9] | 0x6f);
            // Each block holds the timestamp, the status with the tag appended when one is set,
            // the title and the subtitle. Each part is followed by the same decoded separator.
            current = result + serverMessage.status;
            if (serverMessage.tag != null)
              current = current + decode(167, ENCODED[168], 89) + serverMessage.tag; 
            result = current + decode(-ENCODED[19], ENCODED[9], ENCODED[9] | 0x6f);
            current = result + serverMessage.title;
            current = current + decode(-ENCODED[19], ENCODED[9], ENCODED[9] | 0x6f);
            current = current + serverMessage.subtitle;
            current = current + decode(-ENCODED[19], ENCODED[9], ENCODED[9] | 0x6f);
            result = current;
            continue;
          } 
          break;
        }  
    } 
    if (cursor != null)
      cursor.close(); 
    result = current;
    if (r != null)
      r.close(); 
    return result;
  }
  
  // Builds a string from the encoded byte table.
  private static String decode(int offset, int length, int seed) {
    // Produces length + 1 bytes. The first byte is 121 - seed, and each later byte is the previous
    // one minus (table[index] + 5), with index starting at offset + 5. With length 0 the table is
    // never read. Each byte becomes one char with a zero high byte, and the result is interned.
    int pos = -1;
    int size = length + 1;
    byte[] table = ENCODED;
    int value = 121 - seed;
    int index = offset + 4;
    byte[] out = new byte[size];
    int last = size - 1;
    while (true) {
      pos++;
      out[pos] = (byte)value;
      if (pos == last)
        return new String(out, 0).intern(); 
      index++;
      value = value - table[index] - 5;
    } 
  }
  
  public final class LogAdapter extends CursorAdapter {
    /**
     * The table that this adapter's decode reads from index 4 onward.
     */
    private static final byte[] ENCODED = {};
    
    private PushLogFragment owner;
    
    public LogAdapter(FragmentActivity activity) {
      // Starts without a cursor and with flags 0, so rows change only when reloadLogs calls
      // swapCursor.
      super(activity, null, 0);
      this.owner = PushLogFragment.this;
    }
    
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
      // Each row builds a ServerMessage from the cursor's current position and shows its date,
      // title, status with tag, and subtitle.
      ServerMessage serverMessage = new ServerMessage(cursor);
      ((TextView)view.findViewById(com.mowasalat.android.driver.R.id.date)).setText(PushLogFragment.formatTimestamp(Long.valueOf(serverMessage.createdAt.getTime())));
      ((TextView)view.findViewById(com.mowasalat.android.driver.R.id.channel)).setText(serverMessage.title);
      String type = serverMessage.status;
      if (serverMessage.tag != null)
        type = type + decode().intern() + serverMessage.tag; 
      ((TextView)view.findViewById(com.mowasalat.android.driver.R.id.type)).setText(type);
      ((TextView)view.findViewById(com.mowasalat.android.driver.R.id.status)).setText(serverMessage.subtitle);
    }
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
      // Inflated with no parent, then fonts are applied to the new view tree.
      View view = LayoutInflater.from(context).inflate(com.mowasalat.android.driver.R.layout.push_log_list_entry, null);
      CrashReporter.applyFonts(this.mContext, (ViewGroup)view);
      return view;
    }
    
    // Builds a three-character string from the encoded byte table.
    private static String decode() {
      byte[] table = ENCODED;
      int index = 0 + 4;
      // The first byte is 32, and each next byte adds the negated table byte at index 4 and then
      // at index 5.
      int value = 32;
      int pos = 0;
      byte[] out = new byte[3];
      while (true) {
        out[pos++] = (byte)value;
        if (pos == 3)
          return new String(out, 0); 
        int step = -table[index];
        index++;
        value += step;
      } 
    }
  }
}
