package app.driver;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Each test as a new process with a signed-in driver: the singletons a process keeps are dropped,
 * so the stores open this test's database and the booking manager starts with no offer pending.
 */
final class SignedInDriver {
    static final long ID = 7L;
    static final String NAME = "driver";

    private static final Class<?>[] SINGLETONS = {DatabaseManager.class, BookingStore.class, AccountStore.class,
            OfficeStore.class, EventLogStore.class, ChatStore.class, PushLogStore.class, TextCodec.class,
            RequestManager.class, MessageStore.class, StateStore.class, EventNotifier.class, OfficeSelector.class,
            BookingManager.class};

    private SignedInDriver() {
    }

    static AppContext start() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        for (Class<?> singleton : SINGLETONS) {
            set(singleton, null, "instance", null);
        }
        OfficeSelector session = OfficeSelector.getInstance(app);
        app.sessionState = session;
        set(AppContext.class, app, "bookingController", BookingManager.getInstance(app));
        set(AppContext.class, app, "stateStore", StateStore.getInstance(app));
        Connection user = new Connection();
        user.id = ID;
        user.name = NAME;
        user.address = "session-key";
        session.currentUser = user;
        session.state = OfficeSelector.STATE_SIGNED_IN;
        return app;
    }

    private static void set(Class<?> type, Object owner, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
