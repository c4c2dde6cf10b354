package app.driver;

import java.io.IOException;
import java.net.Socket;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;

import org.java_websocket.WebSocketAdapter;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.drafts.Draft;

public interface WebSocketChannelFactory {
    WebSocketImpl createWebSocket(WebSocketAdapter handler, List<Draft> drafts, Socket socket);

    /**
     * Lets an implementation wrap the raw socket channel in its own ByteChannel before any I/O.
     */
    ByteChannel wrapChannel(SocketChannel channel, SelectionKey key) throws IOException;
}
