/*
 * Shows one message thread for the current user, lets the user write replies in EditorActivity,
 * and sends them in the background. onCreate takes the thread id from the arguments. setupViews
 * loads the stored messages for that user and thread, remembers the last message from another
 * login as the reply target, and shows the compose button only when the first message has type 1.
 * The editor's result comes back to onActivityResult under request code 2 and becomes a new
 * ChatMessage. SendMessageTask posts it and, on success, stores it and reloads MessageAdapter.
 */
package app.driver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mowasalat.android.driver.R;

import java.util.ArrayList;
import java.util.Date;

public final class MessageThreadFragment extends BaseFragment implements View.OnClickListener {
    private static final byte[] encodedBytes = {38, 60, 126, 126, 18, -7, 1, 21, -9, 4, 26, 1, -7, 16, 4, 31, -8, 16, -16, -25, -4, 14, -8, 22, -14, 20, 6, 38, -39, 6, -1, 20, -14, 9, -7, 6, -1, 20, -14, 9};
    /**
     * Callers mask this value to get seeds: 95 & 47 is 15, 95 & 61 is 29, 95 & 42 is 10. It is a
     * non-final static, so changing it alters every key built from it.
     */
    private static int decodeSeed = 95;
    /**
     * The last message in list order whose owner differs from the current login. It stays null
     * when every message is the user's own.
     */
    private ChatMessage replyTarget;
    private ListView listView;
    protected MessageAdapter adapter;
    protected String threadId;
    /**
     * Takes the type of the first message, or 0 for an empty thread. Only 1 enables composing, and
     * it is also the only type SendMessageTask posts.
     */
    private int threadStatus = 0;

    @Override
    protected final int getLayoutId() {
        return R.layout.message_thread_details_fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, threadId stays null.
        if (args != null) {
            int i = decodeSeed;
            this.threadId = args.getString(decodeString(i & 47, i & 61, encodedBytes[33]));
            if (this.threadId == null) {
                // The fallback id is a built prefix plus Math.random(), so each fragment created
                // this way gets a new thread id.
                this.threadId = decodeString(43, encodedBytes[21], encodedBytes[6] - 1) + String.valueOf(Math.random());
            }
        }
    }

    @Override
    public final void setupViews(View rootView) {
        ArrayList<ChatMessage> threadMessages;
        String owner;
        OfficeSelector instance = OfficeSelector.getInstance(this.appContext);
        long j = -1;
        // -1 stands for "no signed-in user" in the store lookup.
        if (instance.currentUser != null) {
            j = instance.currentUser.id;
        }
        threadMessages = ChatMessage.listForKey(j, this.threadId);
        for (int i = 0; i < threadMessages.size(); i++) {
            ChatMessage threadMessage = (ChatMessage) threadMessages.get(i);
            // This dereferences currentUser without a check, so a thread with messages needs a
            // signed-in user.
            owner = OfficeSelector.getInstance(this.appContext).currentUser.login;
            if (!threadMessage.owner.equals(owner)) {
                this.replyTarget = threadMessage;
            }
        }
        this.listView = (ListView) rootView.findViewById(R.id.list);
        this.adapter = new MessageAdapter(this.activity, threadMessages);
        this.listView.setAdapter(this.adapter);
        this.threadStatus = 0;
        if (threadMessages.size() > 0) {
            this.threadStatus = threadMessages.get(0).type;
        }
        View composeButton;
        composeButton = rootView.findViewById(R.id.button_newmessage);
        // The listener is attached only while the button is visible.
        if (this.threadStatus == 1) {
            composeButton.setOnClickListener(this);
            composeButton.setVisibility(View.VISIBLE);
        } else {
            composeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_newmessage:
                // replyTarget may be null, and then the editor opens with no prefilled text.
                openComposeMessage(this.replyTarget);
                break;
            default:
                break;
        }
    }

    protected final void openComposeMessage(ChatMessage chatMessage) {
        Intent intent = new Intent();
        // The editor receives the value 2 under a built key.
        intent.putExtra(decodeString(encodedBytes[6] - 1, encodedBytes[30], encodedBytes[9]), 2);
        if (chatMessage != null) {
            // These seeds are the same ones onActivityResult uses to read the reply text back, so
            // both sides agree on the key.
            String extraKey = decodeString(encodedBytes[13], encodedBytes[13] - 5, encodedBytes[13] - 4);
            int i = encodedBytes[30];
            String prefix = decodeString(50, i, i & 15);
            String subtitle = chatMessage.subtitle;
            int seed = decodeSeed;
            // The prefilled text is the target's subtitle set between a built prefix and a built
            // suffix.
            intent.putExtra(extraKey, prefix + subtitle + decodeString(56, seed & 42, encodedBytes[21]));
        }
        intent.setComponent(new ComponentName(getActivity().getPackageName(), EditorActivity.class.getName()));
        // Request code 2 matches the only case handled in onActivityResult.
        startActivityForResult(intent, 2);
        this.activity.overridePendingTransition(R.anim.activity_slide_in_up, R.anim.fade_out);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                // A cancelled editor sends nothing.
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK is expected to carry a data Intent; this line reads it without a
                    // null check.
                    int i = encodedBytes[13];
                    String stringExtra = data.getStringExtra(decodeString(i, i - 5, i - 4));
                    ChatMessage chatMessage = new ChatMessage();
                    // The reply takes the thread's status, so SendMessageTask posts it only if the
                    // thread's first message had type 1.
                    chatMessage.type = this.threadStatus;
                    chatMessage.subtitle = OfficeSelector.getInstance(this.appContext).currentUser.name;
                    chatMessage.owner = OfficeSelector.getInstance(this.appContext).currentUser.login;
                    chatMessage.extra = OfficeSelector.getInstance(this.appContext).currentUser.login;
                    chatMessage.summary = stringExtra;
                    Date date = new Date(System.currentTimeMillis());
                    chatMessage.createdAt = date;
                    Time time = new Time();
                    time.set(date.getTime());
                    // format3339(false) yields an RFC 3339 timestamp that includes the time of
                    // day.
                    chatMessage.createdAtText = time.format3339(false);
                    chatMessage.flagged = true;
                    // The thread id is carried in the url field.
                    chatMessage.url = this.threadId;
                    // This reads replyTarget.note when the thread has a message from another
                    // user; otherwise the note stays null.
                    chatMessage.note = this.replyTarget == null ? null : this.replyTarget.note;
                    // The title reads the clock a second time, so it can differ from createdAt by
                    // a few milliseconds.
                    chatMessage.title = String.valueOf(System.currentTimeMillis());
                    // toJson runs after every other field is set, so rawJson includes them all.
                    chatMessage.rawJson = chatMessage.toJson();
                    // onDismiss is called before the send starts, and the task calls
                    // activity.onRetry when it finishes.
                    this.activity.onDismiss();
                    CrashReporter.executeAsync(new SendMessageTask(this.replyTarget, chatMessage));
                    return;
                }
                return;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
    }

    // Decodes an obfuscated string from encodedBytes.
    private static String decodeString(int charSeed, int indexSeed, int lengthSeed) {
        // The output has 16 - lengthSeed bytes and starts at 114 - charSeed. Each later byte is
        // the previous one minus the table byte plus 5.
        byte[] source = encodedBytes;
        int ch = (114 - charSeed);
        // The index is advanced before each read, so the first byte read is at indexSeed + 5.
        int index = indexSeed + 4;
        int pos = 0;
        int length = 16 - lengthSeed;
        byte[] result = new byte[length];
        while (true) {
            result[pos] = (byte) ch;
            pos++;
            if (pos == length) {
                // The result is interned before it is returned, so callers get the pooled copy.
                return new String(result, 0).intern();
            }
            index++;
            ch = ((ch - source[index]) + 5);
        }
    }

    /**
     * Shows the thread's messages with two view types, 0 for the user's own and 1 for everyone
     * else's. Tapping any entry opens the composer with that message as the target.
     */
    public final class MessageAdapter extends ArrayAdapter<ChatMessage> implements View.OnClickListener {
        private static final byte[] encodedBytes = {15, -25, -97, -54, -12, 23, -11, 5, -2, -22, 9, 4, -9, 5, -12, 18, -16, 12};
        private MessageThreadFragment owner = MessageThreadFragment.this;
        private ArrayList<ChatMessage> messages;
        private BaseActivity activity;
        private AppContext application;

        public MessageAdapter(Activity context, ArrayList<ChatMessage> list) {
            super(context, 0, list);
            this.messages = list;
            // The context must be a BaseActivity whose application is an AppContext, or these
            // casts throw.
            this.activity = (BaseActivity) context;
            this.application = (AppContext) context.getApplication();
        }

        @Override
        public final int getItemViewType(int position) {
            // Own messages are the ones whose owner equals the current login. The type must match
            // the layout chosen in getView so that recycled views fit.
            return this.messages.get(position).owner.equals(OfficeSelector.getInstance(this.application).currentUser.login) ? 0 : 1;
        }

        @Override
        public final int getViewTypeCount() {
            return 2;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ChatMessage item = (ChatMessage) this.messages.get(position);
            // Only a fresh view is inflated. A recycled one already has the right layout because
            // getItemViewType separates the two kinds.
            if (convertView == null) {
                int layoutId = R.layout.message_thread_details_list_entry_from_them;
                if (item.owner.equals(OfficeSelector.getInstance(this.application).currentUser.login)) {
                    layoutId = R.layout.message_thread_details_list_entry_from_me;
                }
                Context context = getContext();
                byte[] source = encodedBytes;
                int pos = 0;
                int index = 3;
                int ch = 108;
                // A 15-byte service name is built from the table, starting at index 4 because the
                // index advances before each read. The loop stops after writing slot 14.
                byte[] serviceName = new byte[15];
                // decode the system service name, then inflate the entry layout
                while (true) {
                    serviceName[pos] = (byte) ch;
                    int current = pos;
                    index++;
                    pos++;
                    if (current == 14) {
                        // The entry is inflated without a parent, and CrashReporter then sets
                        // fonts across its view tree.
                        convertView = ((LayoutInflater) context.getSystemService(new String(serviceName, 0).intern())).inflate(layoutId, null);
                        CrashReporter.applyFonts(this.application, (ViewGroup) convertView);
                        break;
                    }
                    ch = ((ch + source[index]) + 1);
                }
            }
            CrashReporter.setViewText(convertView, R.id.name, item.subtitle);
            CrashReporter.setViewText(convertView, R.id.body, item.summary);
            CrashReporter.setViewText(convertView, R.id.date, CrashReporter.formatRelativeDate(item.createdAt));
            // The position is stored again on every bind, because a recycled view may now show
            // another row.
            convertView.setTag(R.id.tag_key_position, Integer.valueOf(position));
            convertView.setOnClickListener(this);
            return convertView;
        }

        @Override
        public final void onClick(View v) {
            // The tag set in getView gives back the row's position, and that message becomes the
            // reply target.
            Integer position = (Integer) v.getTag(R.id.tag_key_position);
            ChatMessage message = this.messages.get(position);
            this.owner.openComposeMessage(message);
        }
    }

    /**
     * Sends one composed message off the UI thread. sendMessage runs in doInBackground, and
     * onPostExecute handles the ApiResult on the UI thread.
     */
    public final class SendMessageTask extends AsyncTask<Object, Object, Object> {
        private static final byte[] encodedBytes = {54, -103, 68, 44, -17, -11, -28, -2, -2, -12, 31, 32, -2, 0, 9, 2, -86, 64, 11, -2, -6, -4, 3, -9, -73, 68, -7, 6, 1, -9, -3, -56, -16, 25, 6, 1, -9, -3, -70, 82, -7, -81, 81, -16, 7, -12, -70, 87, -12, 4, -5, -84, 75, -10, 12, -2, -20, 4, -4, -45, -28, 23, -5, 1, -1, 6, -11, -80, 75, -10, 12, -2, -20, 4, -4, -71, 82, 3, -11, -13, -45, -28};
        private MessageThreadFragment owner;
        private ChatMessage message;
        private ChatMessage target;

        public SendMessageTask(ChatMessage replyTarget, ChatMessage message) {
            super();
            this.owner = MessageThreadFragment.this;
            this.message = message;
            this.target = replyTarget;
        }

        @Override
        protected final Object doInBackground(Object[] objArr) {
            return sendMessage();
        }

        @Override
        protected final void onPostExecute(Object obj) {
            ApiResult apiResult = (ApiResult) obj;
            // onRetry runs first, whatever the result.
            this.owner.activity.onRetry();
            AppLog.logMessage(decodeString(57, encodedBytes[22], encodedBytes[33]).intern() + apiResult.code);
            // Code 1 is the only path that stores and refreshes, and only while the fragment is
            // still attached.
            if (apiResult.code == 1) {
                if (this.owner.isAttached()) {
                    OfficeSelector dataManager = OfficeSelector.getInstance(AppContext.getInstance());
                    MessageThreadFragment messageThreadFragment = this.owner;
                    OfficeSelector instance2 = OfficeSelector.getInstance(messageThreadFragment.appContext);
                    long j = -1;
                    if (instance2.currentUser != null) {
                        j = instance2.currentUser.id;
                    }
                    ChatMessage chatMessage = this.message;
                    // The message is stored under the current user's id, or -1 when no user is
                    // signed in.
                    ChatStore.getInstance(dataManager.context).insert(j, chatMessage);
                    messageThreadFragment = this.owner;
                    instance2 = OfficeSelector.getInstance(this.owner.appContext);
                    j = -1;
                    if (instance2.currentUser != null) {
                        j = instance2.currentUser.id;
                    }
                    ArrayList<ChatMessage> listForKey = ChatMessage.listForKey(j, this.owner.threadId);
                    // The adapter is cleared and refilled from the store, so the list matches the
                    // stored order rather than having the new message appended.
                    messageThreadFragment.adapter.clear();
                    this.owner.adapter.addAll(listForKey);
                    this.owner.adapter.notifyDataSetChanged();
                }
            } else {
                // On any other code the server message is logged twice, at debug and info level.
                AppLog.logDebug(decodeString(-encodedBytes[6], 15, encodedBytes[13]).intern() + apiResult.message);
                AppLog.logInfo(decodeString(encodedBytes[0], encodedBytes[3] - 1, encodedBytes[15]).intern() + apiResult.message);
            }
        }

        private ApiResult sendMessage() {
            // If an exception is thrown or the type is not 1, this default ApiResult is returned,
            // so onPostExecute sees its default code.
            ApiResult sendResult = new ApiResult();
            ApiRequests.getInstance(AppContext.getInstance());
            try {
                switch (this.message.type) {
                    case 1:
                        OfficeSelector instance = OfficeSelector.getInstance(this.owner.appContext);
                        // A null address is passed when no user is signed in.
                        sendResult = ApiRequests.postChatMessage(instance.currentUser == null ? null : instance.currentUser.address, this.message, this.target);
                        break;
                    default:
                        int i5 = encodedBytes[13];
                        AppLog.logInfo(decodeString(i5, i5, encodedBytes[44]).intern() + this.message.type);
                        break;
                }
            } catch (Exception e) {
                // Failures are only logged; the default result goes back to onPostExecute.
                AppLog.logInfo(String.valueOf(e));
            }
            return sendResult;
        }

        // Decodes an obfuscated string from encodedBytes.
        private static String decodeString(int indexSeed, int charSeed, int lengthSeed) {
            int pos = 0;
            // The output has 29 - lengthSeed bytes and starts at 85 - charSeed. Each later byte is
            // the previous one plus 2 plus source[index].
            int ch = (85 - charSeed);
            int length = (29 - lengthSeed);
            // Reading starts at index 61 - indexSeed, and the last slot is written without another
            // read.
            int index = (61 - indexSeed);
            byte[] source = encodedBytes;
            byte[] result = new byte[length];
            int last = length - 1;
            while (true) {
                result[pos] = (byte) ch;
                if (pos == last) {
                    return new String(result, 0);
                }
                pos++;
                ch += 2;
                ch += source[index];
                index++;
            }
        }
    }
}
