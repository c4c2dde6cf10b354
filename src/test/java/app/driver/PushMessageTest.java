package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A push message in: the broadcast reaches GcmBroadcastReceiver, whose GcmIntentService logs
 * the message (the push log) and hands it to AppContext.handleMessage. The message's field names
 * and types are the app's own hidden strings: the test takes them from the app's table through
 * the app's own decodeString, as the service does, and never sees them.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private AppContext app;
    private HeldTasks tasks;

    @Before
    public void signedIn() throws Exception {
        app = SignedInDriver.start();
        tasks = HeldTasks.install();
    }

    private static String text(int length, int key, int offset) {
        return AppContext.decodeString(length, key, offset);
    }

    private static byte at(int index) {
        return AppContext.lookupBytes[index];
    }

    /** An offer for booking b1, as the office's push service sends it. */
    private static Intent offerPush() throws Exception {
        String offer = text(at(25), at(25) | 0xe8, at(27));
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra(text(at(28), at(28) | 0x328, at(72)), offer);
        intent.putExtra(offer, new JSONObject().put(text(at(13), 1342, at(860)), "b1").toString());
        intent.putExtra(text(at(11), 1297, at(250)), "m1");
        return intent;
    }

    /** What the receiver's service does with one push intent, and what it posts. */
    private void handle(Intent intent) {
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class, intent).create().get();
        service.onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<ServerMessage> logged() {
        CursorHolder rows = ServerMessage.findById(SignedInDriver.ID);
        try {
            List<ServerMessage> messages = new java.util.ArrayList<ServerMessage>();
            while (rows.getCursor().moveToNext()) {
                messages.add(new ServerMessage(rows.getCursor()));
            }
            return messages;
        } finally {
            rows.close();
        }
    }

    private int wakeLocks() throws Exception {
        Field count = AppContext.class.getDeclaredField("wakeLockCount");
        count.setAccessible(true);
        return count.getInt(app);
    }

    @Test
    public void aPushIsLoggedAndHandedToTheApp() throws Exception {
        Intent push = offerPush();
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull("GcmIntentService not started", started);
        } while (!GcmIntentService.class.getName().equals(started.getComponent().getClassName()));
        handle(started);

        List<ServerMessage> messages = logged();
        assertEquals(1, messages.size());
        assertEquals(push.getStringExtra(text(at(28), at(28) | 0x328, at(72))), messages.get(0).status);
        // handleMessage first counts the message in StateStore, whose string table the first
        // commit leaves empty: that read fails, so the handling ends there, before its type is
        // looked at. It gives the wake lock back, and nothing is fetched or acknowledged.
        assertEquals(0, wakeLocks());
        assertTrue(tasks.of(BookingManager.FetchBookingTask.class).isEmpty());
        assertTrue(tasks.of(AppContext.ServerCallTask.class).isEmpty());
    }

    @Test
    public void aPushWhileSignedOutIsDropped() throws Exception {
        app.sessionState.state = OfficeSelector.STATE_SIGNED_OUT;

        handle(offerPush());

        assertTrue(logged().isEmpty());
        assertEquals(0, wakeLocks());
    }

    @Test
    public void aPushOfAnotherKindThanAMessageIsNotLogged() throws Exception {
        Intent push = offerPush();
        push.putExtra("message_type", "send_error");

        handle(push);

        assertTrue(logged().isEmpty());
    }
}
