/*
 * Handles push intents delivered through Google Cloud Messaging on the IntentService worker
 * thread. For the first decoded message type, when the session state is 2, it holds a wake lock,
 * copies eight intent extras into a JSONObject, saves them as a ServerMessage and posts a
 * MessageRunnable to the app handler. The other types are only logged. Keys and texts come from
 * this class's decodeString and from AppContext.decodeString over AppContext.lookupBytes. The
 * intent is then passed to GcmBroadcastReceiver.completeWakefulIntent.
 */
package app.driver;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dorsavia.android.driver.gcm.GcmBroadcastReceiver;

import org.json.JSONObject;

public class GcmIntentService extends IntentService {

	private static final byte[] stringTable = {54, -18, 127, 83, 19, -2, 2, 4, 13, -17, -1, -56, -12, 65, 13, -10, -68, 73, -2, 7, 1, 3, -9, 5, -7, -45, -26, 1, 7, -7, 15, -15, -1, -5, 14, -8, 14, 0, -18, 6, -2, 14, 28, 10, -36, 37, 6, -15, 9, 6, -33, 18, 13, 4, -13, -6, 2, 19, -2, 2, 4, 13, -17, -1, -68, 65, -65, 39, -4, 10, -45, 80, 5, -2, -11, -72, 77, -8, 14, 0, -18, 6, -2, -4, 10, 33, 7, -7, 15, -15, -1, -68, 77, -8, 14, 0, -18, 6, -2, 14, -83, 79, -1, -78, 83, -14, 13, 4, -17, 13, -82, 8, 65, -2, 7, 1, 3, -9, 5, -7, -62, 17, -26};

	private static int seed = 185;

	/**
	 * IntentService takes a name for its worker thread; here the name is decoded from the table.
	 */
	public GcmIntentService() {
		super(decodeString(stringTable[8], stringTable[21], stringTable[67] - 1));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);
		// Missing or empty extras skip every branch but still reach completeWakefulIntent.
		if (extras != null && !extras.isEmpty()) {
			byte typeEntry = stringTable[37];
			byte typeOffset = stringTable[101];
			if (decodeString(typeEntry, typeEntry | 0x23, typeOffset).equals(messageType)) {
				int i = seed & 0x5e;
				byte debugStart = stringTable[34];
				byte debugOffset = stringTable[0];
				AppLog.logDebug(decodeString(i, debugStart, debugOffset - 1));
				AppContext appContext = AppContext.getInstance();
				// Only state 2 stores the message; in any other state it is logged above and then
				// dropped.
				if (appContext.sessionState.state == 2) {
					// In this method, releaseWakeLock is called only from the catch block. On
					// success the lock is still held when the runnable is posted.
					appContext.acquireWakeLock();

					try {
						// Each extra is stored under the same decoded name it is read by, so the
						// JSON keys mirror the intent's extra keys. A missing extra is null, and
						// JSONObject.put with a null value removes the key instead of storing it.
						JSONObject jsonobject = new JSONObject();
						byte firstHead = AppContext.lookupBytes[11];
						byte firstTail = AppContext.lookupBytes[250];
						String s = AppContext.decodeString(firstHead, 1297, firstTail);
						String s1 = intent.getStringExtra(AppContext.decodeString(AppContext.lookupBytes[11], 1297, firstTail));
						jsonobject.put(s, s1);
						byte secondHead = AppContext.lookupBytes[44];
						byte secondTail = AppContext.lookupBytes[97];
                        jsonobject.put(AppContext.decodeString(secondHead, 230, secondTail), intent.getStringExtra(AppContext.decodeString(secondHead, 230, secondTail)));
						String s3 = AppContext.decodeString(AppContext.lookupBytes[28], AppContext.lookupBytes[28] | 0x328, AppContext.lookupBytes[72]);
						byte thirdTail = AppContext.lookupBytes[72];
						jsonobject.put(s3, intent.getStringExtra(AppContext.decodeString(AppContext.lookupBytes[28], AppContext.lookupBytes[28] | 0x328, thirdTail)));
						byte fourthHead = AppContext.lookupBytes[25];
						byte fourthTail = AppContext.lookupBytes[27];
						String s5 = AppContext.decodeString(fourthHead, fourthHead | 0xe8, fourthTail);
						jsonobject.put(s5, intent.getStringExtra(AppContext.decodeString(AppContext.lookupBytes[25], AppContext.lookupBytes[25] | 0xe8, fourthTail)));
						byte fifthHead = AppContext.lookupBytes[41];
						byte fifthTail = AppContext.lookupBytes[860];
						String s7 = AppContext.decodeString(fifthHead, fifthHead | 0x4e2, fifthTail);
						jsonobject.put(s7, intent.getStringExtra(AppContext.decodeString(AppContext.lookupBytes[41], AppContext.lookupBytes[41] | 0x4e2, fifthTail)));
						byte sixthHead = AppContext.lookupBytes[25];
						byte sixthTail = AppContext.lookupBytes[59];
						String s9 = AppContext.decodeString(sixthHead, 113, sixthTail);
						jsonobject.put(s9, intent.getStringExtra(AppContext.decodeString(AppContext.lookupBytes[25], 113, sixthTail)));
						byte seventhHead = AppContext.lookupBytes[28];
						byte seventhTail = AppContext.lookupBytes[860];
						String s11 = AppContext.decodeString(seventhHead, 0x5f9, seventhTail);
						jsonobject.put(s11, intent.getStringExtra(AppContext.decodeString(AppContext.lookupBytes[28], 0x5f9, seventhTail)));
						byte eighthHead = AppContext.lookupBytes[25];
						int eighthTail = -AppContext.lookupBytes[310];
						String s13 = AppContext.decodeString(eighthHead, eighthHead | 0x301, eighthTail);
						jsonobject.put(s13, intent.getStringExtra(AppContext.decodeString(AppContext.lookupBytes[25], AppContext.lookupBytes[25] | 0x301, eighthTail)));
						byte dumpHead = AppContext.lookupBytes[44];
						byte dumpMiddle = AppContext.lookupBytes[242];
						byte dumpTail = AppContext.lookupBytes[59];
						AppLog.logDebug(AppContext.decodeString(dumpHead, dumpMiddle, dumpTail) + jsonobject);
						ServerMessage servermessage = new ServerMessage();
						OfficeSelector officeselector = appContext.sessionState;
						byte titleHead = AppContext.lookupBytes[24];
						// remoteId falls back to -1 when no current user is set.
						servermessage.remoteId = officeselector.currentUser != null ? officeselector.currentUser.id : -1L;
						servermessage.title = AppContext.decodeString(titleHead, 232, AppContext.lookupBytes[65]);
						servermessage.extras = jsonobject;
						byte statusHead = AppContext.lookupBytes[28];
						// Reads the same extra as the third JSON key, so status duplicates that
						// field.
						servermessage.status = intent.getStringExtra(AppContext.decodeString(statusHead, statusHead | 0x328, AppContext.lookupBytes[72]));
						// Saving comes before the post, so the runnable gets a stored message. If
						// save throws, nothing is posted and the catch block releases the wake
						// lock.
						servermessage.save();
						// The runnable executes on the handler's thread, not on this worker
						// thread.
						appContext.handler.post(appContext.new MessageRunnable(servermessage));
					} catch (Exception e) {
						byte errorHead = AppContext.lookupBytes[287];
						int errorTail = -AppContext.lookupBytes[895];
						AppLog.logInfo(AppContext.decodeString(errorHead, 0x53d, errorTail));
						appContext.releaseWakeLock();
					}
				}
			} else if (decodeString(stringTable[8], seed & 0x60, 23).equals(messageType))
				AppLog.logWarning(decodeString(-stringTable[44], stringTable[37], stringTable[37] | 0x51) + extras.toString());
			else
				AppLog.logMessage(decodeString(21, stringTable[34], stringTable[37]) + extras.toString());
		}

		// Reached on every path that does not throw, including empty extras and failed storage.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	/**
	 * Output length is i + 3, the first value is j + 68, and increments are taken from index k + 4
	 * onward. For example, i = 0 gives 3 bytes using entries k + 4 and k + 5. i = -3 returns null,
	 * and anything lower throws NegativeArraySizeException.
	 */
	private static String decodeString(int i, int j, int k) {
		byte decoded[] = new byte[i + 3];
		for (int pos = 0, tableIndex = k + 4, current = j + 0x44; pos < decoded.length; pos++) {
			decoded[pos] = (byte) current;
			if (pos == (decoded.length - 1))
				return (new String(decoded, 0)).intern();
			current += stringTable[tableIndex];
			tableIndex++;
		}

		return null;
	}
}
