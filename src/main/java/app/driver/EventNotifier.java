package app.driver;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Singleton that queues an onUpdate call for every registered listener on one Handler.
 */
public final class EventNotifier {
    private Handler handler;
    private AppContext context;
    public ArrayList<Listener> listeners;

    private EventNotifier(AppContext application) {
        this.context = application;
    }

    public static EventNotifier getInstance(AppContext application) {
        if (instance == null) {
            synchronized (EventNotifier.class) {
                if (instance == null) {
                    instance = new EventNotifier(application);
                }
            }
        }
        return instance;
    }

    /**
     * One runnable per listener is posted. The message is held by the runnable, but onUpdate
     * receives no argument.
     */
    public final void dispatch(ServerMessage message) {
        for (int i = 0; i < listeners.size(); i++) {
            handler.post(new NotifyRunnable(listeners.get(i), message));
        }
    }

    private static volatile EventNotifier instance = null;

    {
        // Binds to the Looper of the thread that first calls getInstance. That thread must have a
        // Looper, or Handler throws.
        this.handler = new Handler();
        // The initializer runs before the constructor body, so the constructor's assignment of
        // context takes effect.
        this.context = null;
        this.listeners = new ArrayList<>();
    }

    public interface Listener {
        void onUpdate();
    }

    public final class NotifyRunnable implements Runnable {
        private Listener listener;
        private ServerMessage update;
        private EventNotifier owner;

        public NotifyRunnable(Listener listener, ServerMessage update) {
            super();
            this.owner = EventNotifier.this;
            this.listener = listener;
            this.update = update;
        }

        @Override
        public final void run() {
            this.listener.onUpdate();
        }

    }
}
