package app.driver;

import android.app.IntentService;
import android.content.Intent;

/**
 * Told of each push message that AppContext has handled (the session key, the message's status,
 * tag, note and title as extras). It ends the wake lock that AppContext took before telling it.
 */
public final class MessageService extends IntentService {

    public MessageService() {
        super("MessageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            AppLog.logDebug("push message handled: " + (intent != null ? intent.getExtras() : null));
        } finally {
            AppContext app = AppContext.getInstance();
            if (app != null) {
                app.releaseWakeLock();
            }
        }
    }
}
