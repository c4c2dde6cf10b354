package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Time;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

import java.util.ArrayList;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Chat with the office, from the menu's messages entry: threads listed, a thread opened, a
 * reply written in the editor, sent through the server and stored when the server takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private MenuScreens menu;
    private Connection user;

    @Before
    public void setUp() throws Exception {
        menu = new MenuScreens();
        user = menu.user;
        user.login = "driver5";
    }

    @After
    public void tearDown() throws Exception {
        OfflineTransport.uninstall();
    }

    private static ChatMessage message(String thread, int type, String owner, String text, long time) {
        ChatMessage m = new ChatMessage();
        m.url = thread;
        m.type = type;
        m.owner = owner;
        m.subtitle = owner;
        m.summary = text;
        m.note = "note-" + text;
        m.createdAt = new Date(time);
        Time t = new Time();
        t.set(time);
        m.createdAtText = t.format3339(false);
        return m;
    }

    private void store(ChatMessage m) {
        ChatStore.getInstance(AppContext.getInstance()).insert(user.id, m);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void threadsListedAndAReplySentThroughTheServer() {
        long now = System.currentTimeMillis();
        store(message("t1", 1, "office", "Where are you?", now - 600000));
        store(message("t1", 1, "driver5", "On my way", now - 300000));
        store(message("t2", 3, "system", "Welcome", now - 900000));
        menu.press(R.id.button_messages);

        // one row per thread, each with its newest message
        ListView threads = (ListView) menu.shown().getView().findViewById(R.id.list);
        assertEquals(2, threads.getAdapter().getCount());
        View t1Row = null;
        for (int i = 0; i < 2; i++) {
            View row = row(threads, i);
            String body = ((TextView) row.findViewById(R.id.body)).getText().toString();
            assertFalse(body.equals("Where are you?"));
            if (body.equals("On my way")) {
                t1Row = row;
            }
        }
        assertNotNull(t1Row);

        t1Row.performClick();
        idle();
        MessageThreadFragment thread = (MessageThreadFragment) menu.shown();
        ListView messages = (ListView) thread.getView().findViewById(R.id.list);
        assertEquals(2, messages.getAdapter().getCount());
        View compose = thread.getView().findViewById(R.id.button_newmessage);
        assertEquals(View.VISIBLE, compose.getVisibility());

        compose.performClick();
        Intent toEditor = shadowOf(menu.host).getNextStartedActivityForResult().intent;
        assertEquals(EditorActivity.class.getName(), toEditor.getComponent().getClassName());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, toEditor).setup().get();
        EditText field = (EditText) editor.findViewById(R.id.editor);
        assertTrue(field.getText().toString().contains("office"));
        field.setText("Outside now");
        editor.findViewById(R.id.button_ok).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        shadowOf(menu.host).receiveResult(toEditor, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        idle();
        menu.tasks.run(menu.tasks.only(MessageThreadFragment.SendMessageTask.class));

        assertTrue(OfflineTransport.carried("Outside now"));
        // The server did not take it: nothing is stored.
        assertEquals(2, ChatMessage.listForKey(user.id, "t1").size());
    }

    @Test
    public void aReplyTheServerTookIsStoredAndShown() {
        long now = System.currentTimeMillis();
        ChatMessage office = message("t1", 1, "office", "Where are you?", now - 600000);
        store(office);
        menu.container().onValueString("t1");
        idle();
        MessageThreadFragment thread = (MessageThreadFragment) menu.shown();

        ChatMessage reply = message("t1", 1, "driver5", "Outside now", now);
        thread.new SendMessageTask(office, reply).onPostExecute(new ApiResult(1));

        ArrayList<ChatMessage> stored = ChatMessage.listForKey(user.id, "t1");
        assertEquals(2, stored.size());
        assertEquals("Outside now", stored.get(1).summary);
        ListAdapter shownRows = ((ListView) thread.getView().findViewById(R.id.list)).getAdapter();
        assertEquals(2, shownRows.getCount());
    }

    @Test
    public void aThreadOfTheDriversOwnMessagesTakesAReply() {
        store(message("t1", 1, "driver5", "On my way", System.currentTimeMillis()));
        menu.container().onValueString("t1");
        idle();

        menu.shown().getView().findViewById(R.id.button_newmessage).performClick();
        Intent toEditor = shadowOf(menu.host).getNextStartedActivityForResult().intent;
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, toEditor).setup().get();
        ((EditText) editor.findViewById(R.id.editor)).setText("Outside now");
        editor.findViewById(R.id.button_ok).performClick();
        shadowOf(menu.host).receiveResult(toEditor, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        idle();

        assertNotNull(menu.tasks.only(MessageThreadFragment.SendMessageTask.class));
    }

    @Test
    public void aThreadThatIsNotTheOfficesCannotBeAnswered() {
        store(message("t2", 3, "system", "Welcome", System.currentTimeMillis()));
        menu.container().onValueString("t2");
        idle();

        assertEquals(View.GONE, menu.shown().getView().findViewById(R.id.button_newmessage).getVisibility());
    }

    @Test
    public void noThreadsShowsTheEmptyNote() {
        menu.press(R.id.button_messages);

        View view = menu.shown().getView();
        assertEquals(View.GONE, view.findViewById(R.id.list).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.list_empty_container).getVisibility());
    }

    @Test
    public void blankTextIsACancel() {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.editor)).setText("   ");

        editor.findViewById(R.id.button_ok).performClick();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void leavingWithUnsavedTextAsksFirst() {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.editor)).setText("draft");

        editor.findViewById(R.id.button_cancel).performClick();
        assertFalse(editor.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }
}
