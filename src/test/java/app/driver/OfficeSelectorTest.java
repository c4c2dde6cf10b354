package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session: its sign-in states, the listeners told of them, and the state a later start
 * restores.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeSelectorTest {

    private final List<String> told = new ArrayList<String>();

    private final ActionHandler recorder = new ActionHandler() {
        @Override
        public void handle(Connection message, int action) {
            told.add(action + ":" + (message != null ? message.name : null));
        }
    };

    @Before
    public void newProcess() throws Exception {
        // Each test starts as a new process would: no session object yet.
        Field instance = OfficeSelector.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private OfficeSelector session() {
        return OfficeSelector.getInstance(RuntimeEnvironment.getApplication());
    }

    private static Connection account(String name) {
        Connection user = new Connection();
        user.id = 7L;
        user.name = name;
        user.status = 1;
        return user;
    }

    @Test
    public void signedInStateTellsTheListeners() {
        OfficeSelector session = session();
        session.addListener(recorder, OfficeSelector.FLAG_NOTIFY_NOW);
        Connection user = account("driver");

        session.changeState(OfficeSelector.STATE_SIGNED_IN, user);

        assertEquals(2, session.state);
        assertSame(user, session.currentUser);
        assertEquals(List.of("4:null", "2:driver"), told);
    }

    @Test
    public void forcedSignOutEndsSignedOut() throws Exception {
        OfficeSelector session = session();
        session.changeState(OfficeSelector.STATE_SIGNED_IN, account("driver"));
        session.addChangeListener(recorder, 0);
        // Without an application object the server call of the sign-out is left out: no request
        // leaves the machine.
        Field app = AppContext.class.getDeclaredField("instance");
        app.setAccessible(true);
        app.set(null, null);

        assertTrue(session.signOut(true));
        for (int i = 0; i < 100 && session.state != 4; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, session.state);
        assertNull(session.currentUser);
        assertEquals(List.of("3:driver", "4:null"), told);
    }

    @Test
    public void signOutWhileSigningInIsRefused() {
        OfficeSelector session = session();
        session.changeState(OfficeSelector.STATE_SIGNING_IN, account("driver"));

        assertFalse(session.signOut(true));
        assertEquals(1, session.state);
    }

    @Test
    public void statusChangeDuringABookingIsRefused() {
        OfficeSelector session = session();
        session.changeState(OfficeSelector.STATE_SIGNED_IN, account("driver"));
        final List<String> statuses = new ArrayList<String>();
        session.addChangeListener(new OnChangeListener() {
            @Override
            public void onChange(int status, boolean changed) {
                statuses.add(status + ":" + changed);
            }
        }, OfficeSelector.FLAG_NOTIFY_NOW);

        session.refreshUser(3, true);

        assertEquals(List.of("1:true", "1:false"), statuses);
        assertEquals(1, session.currentUser.status);
    }

    @Test
    public void aLaterStartRestoresTheSignedInAccount() throws Exception {
        Connection user = account("driver");
        AccountStore.getInstance(RuntimeEnvironment.getApplication()).add(user);
        session().changeState(OfficeSelector.STATE_SIGNED_IN, user);

        newProcess();
        OfficeSelector restored = session();

        assertEquals(2, restored.state);
        assertEquals(user.id, restored.currentUser.id);
        assertEquals("driver", restored.currentUser.name);
    }

    @Test
    public void aLaterStartDuringSignInIsSignedOut() throws Exception {
        session().changeState(OfficeSelector.STATE_SIGNING_IN, account("driver"));

        newProcess();

        assertEquals(4, session().state);
        assertNull(session().currentUser);
    }
}
