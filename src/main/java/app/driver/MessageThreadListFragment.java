/*
 * Shows one row per message thread. setupViews loads the current user's ChatMessage records, keeps
 * the newest message for each url, and gives them to MessageAdapter, switching between the list
 * and an empty placeholder. The adapter inflates and fills each row. On click it reports the row's
 * url to the target fragment, which must implement EventCallbacks.
 */
package app.driver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.mowasalat.android.driver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MessageThreadListFragment extends BaseFragment {
  private MessageAdapter adapter;

  public MessageThreadListFragment() {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.message_thread_list_fragment;
  }

  @Override
  protected void setupViews(View view) {
    OfficeSelector selector = OfficeSelector.getInstance(context);
    Connection user = selector.currentUser;
    // -1 stands in for a missing user and is passed straight to the query.
    long userId = (user != null) ? user.id : -1L;
    List<ChatMessage> messages = ChatMessage.listForId(userId);

    // keep only the newest message of each thread
    Map<String, ChatMessage> threadMap = new HashMap<String, ChatMessage>();
    // Messages with the same url form one thread. A later createdAt replaces the stored message:
    // 10:00 then 10:05 keeps 10:05. Equal timestamps keep the first one seen, because before is
    // strict.
    for (ChatMessage m : messages) {
      ChatMessage mapped = threadMap.get(m.url);
      if (mapped == null) {
        threadMap.put(m.url, m);
      } else if (mapped.createdAt.before(m.createdAt)) {
        threadMap.put(m.url, m);
      }
    }

    // Rows follow HashMap iteration order, so threads are not sorted by time.
    List<ChatMessage> threadEntries = new ArrayList<ChatMessage>();
    Iterator<Map.Entry<String, ChatMessage>> iterator = threadMap.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry entry = iterator.next();
      threadEntries.add((ChatMessage) entry.getValue());
      // Removing each entry empties threadMap while it is copied; nothing reads the map
      // afterwards.
      iterator.remove();
    }

    // ArrayAdapter adds into the list it was built with, so addAll fills the same items list that
    // getView and onClick index into.
    adapter = new MessageAdapter(activity, new ArrayList<ChatMessage>());
    adapter.clear();
    adapter.addAll(threadEntries);
    adapter.notifyDataSetChanged();

    ListView list = (ListView) view.findViewById(R.id.list);
    list.setAdapter(adapter);
    View emptyView = view.findViewById(R.id.list_empty_container);
    // The empty container is shown only when no thread survived the grouping.
    if (threadEntries.size() > 0) {
      list.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
    } else {
      list.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Row adapter that fills each row from its ChatMessage and acts as the click listener for every
   * row.
   */
  public final class MessageAdapter extends ArrayAdapter<ChatMessage> implements View.OnClickListener {
    private static final byte[] encodedServiceName = {1, 22, -51, -80, 12, -23, 11, -5, 2, 22, -9, -4, 9, -5, 12, -18, 16, -12};

    private ArrayList<ChatMessage> items;

    protected MessageAdapter(Context context, ArrayList<ChatMessage> items) {
      super(context, 0, items);
      this.items = items;
    }

    @Override
    public int getViewTypeCount() {
      // Two view types are declared: position 0 is type 0 and every other row is type 1, though
      // getView inflates the same layout for both.
      return 2;
    }

    @Override
    public int getItemViewType(int position) {
      if (position == 0) {
        return 0;
      }
      return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ChatMessage entry = items.get(position);

      // A layout is inflated only when no recycled view is offered; recycled rows are just
      // refilled below.
      if (convertView == null) {
        Context context = getContext();
        // The loop builds the decoded byte array from encodedServiceName one byte per pass and
        // stops after length bytes. The resulting string is the system service name whose result
        // is cast to LayoutInflater.
        int shift = encodedServiceName[0] - 1;
        byte[] source = encodedServiceName;
        int index = 0;
        int length = 15 - shift * 3;
        int sourceIndex = 4 - shift * 2;
        int value = 108 - shift * 2;
        byte[] decoded = new byte[length];
        while (true) {
          int position2 = index;
          index++;
          decoded[position2] = (byte) value;
          if (index == length) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(new String(decoded, 0).intern());
            convertView = inflater.inflate(R.layout.message_thread_list_entry, null);
            CrashReporter.applyFonts(context, (ViewGroup) convertView);
            break;
          }
          value = value - source[sourceIndex] + 1;
          sourceIndex++;
        }
      }
      CrashReporter.setViewText(convertView, R.id.name, entry.subtitle);
      CrashReporter.setViewText(convertView, R.id.body, entry.summary);
      CrashReporter.setViewText(convertView, R.id.date, CrashReporter.formatRelativeDate(entry.createdAt));
      // Rows already flagged hide the new marker and unflagged rows show it. flagged must be
      // non-null, because unboxing a null throws.
      CrashReporter.setViewVisibility(convertView, R.id.is_new, entry.flagged.booleanValue() ? View.INVISIBLE : View.VISIBLE);

      // Types other than 1, 2 and 3 keep the passenger drawable for both images.
      int typeIcon = R.drawable.message_avatar_passenger;
      int avatarIcon = R.drawable.message_avatar_passenger;
      switch (entry.type) {
        case 1:
          typeIcon = R.drawable.message_type_controller;
          avatarIcon = R.drawable.message_avatar_controller;
          break;
        case 2:
          typeIcon = R.drawable.message_type_passenger;
          avatarIcon = R.drawable.message_avatar_passenger;
          break;
        case 3:
          typeIcon = R.drawable.message_type_system;
          avatarIcon = R.drawable.message_avatar_system;
          break;
      }
      ((ImageView) convertView.findViewById(R.id.type)).setImageResource(typeIcon);
      ((ImageView) convertView.findViewById(R.id.avatar)).setImageResource(avatarIcon);
      // The position tag lets the one shared click listener find which item a row shows.
      convertView.setTag(R.id.tag_key_position, Integer.valueOf(position));
      convertView.setOnClickListener(this);
      return convertView;
    }

    @Override
    public void onClick(View view) {
      ChatMessage message = items.get(((Integer) view.getTag(R.id.tag_key_position)).intValue());
      // The target fragment is cast to EventCallbacks, so it has to be set and implement that
      // interface before a row is clicked.
      EventCallbacks callbacks = (EventCallbacks) MessageThreadListFragment.this.getTargetFragment();
      callbacks.onValueString(message.url);
    }
  }
}
