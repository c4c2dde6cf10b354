package app.driver;

import com.dorsavia.android.driver.model.BookingData;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

import javax.net.ssl.SSLException;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;

/**
 * Keeps the booking map in step with phase changes. It also holds static helpers that move
 * WebSocket data through channels.
 */
public final class PhaseChangeListener implements BookingManager.PhaseListener {
    private BookingMapFragment owner;

    PhaseChangeListener(BookingMapFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onPhaseChange(int phase, BookingData booking) {
        // Updates for a different booking are ignored, as are updates when either side has no
        // booking.
        if(this.owner.booking == null || booking == null || !booking.id.equals(this.owner.booking.id)) {
            return;
        }
        // This tests the fragment's own booking phase, not the phase argument. Phase 20 keeps
        // redrawing and extends the driver path; any other phase drops the pending redraw.
        if(this.owner.booking.status == 20) {
            this.owner.scheduleRedraw();
            this.owner.trackDriverPath(BookingMapFragment.getCurrentLocation());
            return;
        }
        this.owner.redrawPending = false;
    }
    @Override
    public final void onPrePhaseChange() {
    }
    @Override
    public final void onPhaseChangeError(BookingData booking, String error) {
    }
    @Override
    public final void onPostPhaseChange() {
    }

    public PhaseChangeListener() {
    }

    /**
     * Returns whether the data has been successfully read from the channel
     *
     * @throws IOException when socket related I/O errors occur
     */
    public static boolean readFromChannel(ByteBuffer buf, WebSocketImpl ws, ByteChannel sock) throws IOException {
        // The buffer is cleared before the read and flipped after it, so on return it holds
        // exactly the bytes just read, ready to consume. A result of -1 signals end of stream and
        // calls ws.eot.
        boolean dataAvailable = true;
        ((Buffer) buf).clear();
        int read = sock.read(buf);
        ((Buffer) buf).flip();
        if(read == -1) {
            ws.eot();
            dataAvailable = false;
        } else if(read == 0) {
            dataAvailable = false;
        }
        return dataAvailable;
    }

    /**
     * Unless end of stream is reached, the result follows wbc.isNeedRead rather than the number of
     * bytes read.
     */
    public static boolean readFromSslChannel(ByteBuffer buf, WebSocketImpl ws, WrappedByteChannel wbc) throws SSLException {
        boolean dataAvailable = true;
        ((Buffer) buf).clear();
        int read = wbc.readMore(buf);
        ((Buffer) buf).flip();
        if(read == -1) {
            ws.eot();
            dataAvailable = false;
        } else {
            dataAvailable = wbc.isNeedRead();
        }
        return dataAvailable;
    }

    /**
     * Returns whether the whole outQueue has been flushed
     *
     * @throws IOException when socket related I/O errors occur
     */
    public static boolean writeQueue(WebSocketImpl ws, ByteChannel sock) throws IOException {
        // A buffer leaves the queue only after it is fully written. A partial write returns false
        // and leaves the remainder at the head for the next call.
        ByteBuffer buf = ws.outQueue.peek();
        WrappedByteChannel wbc = null;
        if(buf != null) {
            do {
                sock.write(buf);
                if(buf.remaining() > 0) {
                    return false;
                }
                ws.outQueue.poll();
                buf = ws.outQueue.peek();
            } while(buf != null);
        } else {
            // wbc is set only when the queue was empty on entry, which gives the wrapped channel a
            // chance to flush its own pending output.
            if(sock instanceof WrappedByteChannel) {
                wbc = (WrappedByteChannel) sock;
                if(wbc.isNeedWrite()) {
                    wbc.writeMore();
                }
            }
        }
        // The server side closes only after flush-and-close was requested and the queue has
        // drained. The close runs under the lock on ws.
        // Only a server's connections get a worker thread (the served Draft has no getRole).
        if(ws.outQueue.isEmpty() && ws.isFlushAndClose() && ws.workerThread != null) {
            synchronized (ws) {
                ws.closeConnection();
            }
        }
        if(wbc != null) {
            if(wbc.isNeedWrite()) {
                return false;
            }
        }
        return true;
    }
}
