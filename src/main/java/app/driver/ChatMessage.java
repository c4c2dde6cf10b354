package app.driver;

import android.database.Cursor;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of a chat thread with the office. url names the thread; owner is the sender's
 * login; type 1 marks a thread the driver may answer. The JSON keys are this class's own.
 */
public final class ChatMessage {
    public long localId = -1L;
    public int type;
    public String owner;
    public String recipient;
    public String title;
    public String subtitle;
    public String summary;
    public String note;
    public String url;
    public String extra;
    public Date createdAt;
    public String createdAtText;
    public Boolean flagged = false;
    public JSONObject rawJson;

    public ChatMessage() {
    }

    /** A text that is not a JSON object is logged and leaves the fields empty. */
    public ChatMessage(String text) {
        try {
            parseJson(new JSONObject(text));
        } catch (Exception e) {
            AppLog.logInfo("ChatMessage: not readable: " + text);
        }
    }

    /** A row of ChatStore. */
    public ChatMessage(Cursor cursor) {
        try {
            parseJson(new JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("json"))));
        } catch (JSONException | RuntimeException e) {
            AppLog.logInfo("ChatMessage: stored JSON not readable: " + e.getMessage());
        }
        this.localId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    }

    private void parseJson(JSONObject json) {
        this.rawJson = json;
        this.type = JsonUtils.optInt(json, "type", 0);
        this.owner = JsonUtils.optString(json, "owner", null);
        this.recipient = JsonUtils.optString(json, "recipient", null);
        this.title = JsonUtils.optString(json, "title", null);
        this.subtitle = JsonUtils.optString(json, "subtitle", null);
        this.summary = JsonUtils.optString(json, "summary", null);
        this.note = JsonUtils.optString(json, "note", null);
        this.url = JsonUtils.optString(json, "url", null);
        this.extra = JsonUtils.optString(json, "extra", null);
        this.flagged = JsonUtils.optBoolean(json, "flagged", false);
        this.createdAtText = JsonUtils.optString(json, "createdAt", null);
        this.createdAt = null;
        if (this.createdAtText != null) {
            Time time = new Time();
            time.parse3339(this.createdAtText);
            this.createdAt = new Date(time.toMillis(false));
        }
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", this.type);
            json.put("owner", this.owner);
            json.put("recipient", this.recipient);
            json.put("title", this.title);
            json.put("subtitle", this.subtitle);
            json.put("summary", this.summary);
            json.put("note", this.note);
            json.put("url", this.url);
            json.put("extra", this.extra);
            json.put("flagged", this.flagged);
            json.put("createdAt", this.createdAtText);
        } catch (JSONException e) {
            AppLog.logInfo("ChatMessage: " + e.getMessage());
        }
        return json;
    }

    /** The account's messages of one thread, oldest first. */
    public static ArrayList<ChatMessage> listForKey(long connectionId, String thread) {
        return ChatStore.getInstance(AppContext.getInstance()).listThread(connectionId, thread);
    }

    /** All the account's messages, oldest first. */
    public static ArrayList<ChatMessage> listForId(long connectionId) {
        return ChatStore.getInstance(AppContext.getInstance()).listAll(connectionId);
    }
}
