/*
 * Supplies plain websocket connections. createWebSocket builds a WebSocketImpl from the listener
 * and drafts alone, and wrapChannel hands back the SocketChannel itself, so reads and writes go
 * straight to it.
 */
package app.driver;

import java.net.Socket;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;

import org.java_websocket.WebSocketAdapter;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.drafts.Draft;

public final class WebSocketFactoryImpl implements WebSocketChannelFactory {
	@Override
	public final WebSocketImpl createWebSocket( WebSocketAdapter listener, List<Draft> drafts, Socket socket ) {
		return new WebSocketImpl( listener, drafts );
	}
	@Override
	public final ByteChannel wrapChannel ( SocketChannel channel, SelectionKey key ) {
		return channel;
	}
}
