package app.driver;

import android.support.v4.app.ActionBarDrawerToggle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton holding the application context; the constructor is private, so
 * getInstance is the only way to obtain it.
 */
public final class Dispatcher {
    public AppContext context = null;
    private static volatile Dispatcher instance = null;
    private Integer count = 0;
    // The element type was an obfuscated Play Services listener that no library serves; nothing
    // calls it, so the list holds plain objects.
    private ArrayList<Object> listeners = new ArrayList();
    private AtomicBoolean running = new AtomicBoolean(false);
    private volatile Boolean ready = false;

    /**
     * Double-checked locking. Because instance is volatile, a thread that sees it non-null also
     * sees a fully built object. Only the first caller's application is stored; later arguments
     * are ignored.
     */
    public static Dispatcher getInstance(AppContext application) {
        if (instance == null) {
            synchronized (Dispatcher.class) {
                if (instance == null) {
                    instance = new Dispatcher(application);
                }
            }
        }
        return instance;
    }

    private Dispatcher(AppContext application) {
        this.context = application;
    }

    public final void notifyListeners() {
        // Each listener is only looked up; no callback is made.
        for (int i = 0; i < this.listeners.size(); ++i)
            this.listeners.get(i);
    }

    public static final byte[] keyBytes = new byte[] {(byte) 65, (byte) 216, (byte) 2, (byte) 0xC, (byte) 207, (byte) 216, (byte) 1, (byte) 80, (byte) 206, (byte) 3, (byte) 15, (byte) 24, (byte) 221, (byte) 249, (byte) 82, (byte) 175, (byte) 248, (byte) 1, (byte) 80, (byte) 177, (byte) 6, (byte) 240, (byte) 254, (byte) 16, (byte) 248, (byte) 0, (byte) 66, (byte) 255, (byte) 218, (byte) 208, (byte) 1, (byte) 253, (byte) 254, (byte) 5, (byte) 249, (byte) 5, (byte) 55, (byte) 12, (byte) 202, (byte) 227, (byte) 51, (byte) 24};

    /**
     * Builds a string from keyBytes. With length 1 the output is 31 - 22 = 9 bytes. Each byte
     * after the first is the previous one minus the next table entry minus 2. The two-argument
     * String constructor maps each byte to a char with high byte 0.
     */
    public static String decodeString(int value, int offset, int length) {
        length = 31 - length * 22;
        offset = 11 - (offset << 3);
        value = 78 - value * 46;
        int pos = 0;
        byte[] data = keyBytes;
        byte[] out = new byte[length];
        while (true) {
            ++offset;
            out[pos++] = (byte)value;
            if (pos == length) {
                return new String(out, 0);
            }
            value = value - data[offset] - 2;
        }
    }
}
