package app.driver;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidHandshakeException;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.FramedataImpl1;
import org.java_websocket.handshake.HandshakeImpl1Server;
import org.java_websocket.handshake.ServerHandshakeBuilder;

/**
 * Receives the events of a websocket connection.
 */
public abstract class WebSocketListener {

	/**
	 * Subclasses must implement these hooks for write demand and for both phases of closing.
	 */
	public abstract void onWriteDemand( WebSocket conn );
	public abstract void onWebsocketCloseInitiated( WebSocket conn, int code, String reason );
	public abstract void onWebsocketClosing( WebSocket conn, int code, String reason, boolean remote );

	/**
	 * Called when an error occurs.
	 **/
	public abstract void onWebsocketError( WebSocket conn, Exception ex );
	/**
	 * Callback for string messages received from the remote host
	 * @param message The message that was received.
	 **/
	public abstract void onWebsocketMessage( WebSocket conn, String message );
	/**
	 * Callback for binary messages received from the remote host
	 * @param blob The binary message that was received.
	 **/
	public abstract void onWebsocketMessage( WebSocket conn, ByteBuffer blob );
	/**
	 * Gets the XML string that should be returned if a client requests a Flash
	 * security policy.
	 *
	 * The default implementation allows access from all remote domains, but
	 * only on the local port of the socket.
	 *
	 * @return An XML String that comforms to Flash's security policy, ending with a null char.
	 * @throws InvalidHandshakeException
	 *             When the socket is not bound.
	 **/
	public String getFlashPolicy ( WebSocket conn ) throws InvalidHandshakeException {
		// The policy names the local port, so an unbound socket cannot be answered.
		InetSocketAddress adr = conn.getLocalSocketAddress();
		if( null == adr )
			throw new InvalidHandshakeException("socket not bound");
		// 90 is only the starting capacity. With port 8080 the result is 92 chars and the buffer
		// grows.
		StringBuffer sb = new StringBuffer(90);
		sb.append("<cross-domain-policy><allow-access-from domain=\"*\" to-ports=\"");
		sb.append( adr.getPort() );
		// The null char terminator is part of the returned string and counts in its length.
		sb.append("\" /></cross-domain-policy>\0");
		return sb.toString();
	}
	/**
	 * Called when the websocket connection is opened.
	 * @param conn The <tt>WebSocket</tt> instance this event is occuring on.
	 * @param d The handshake of the websocket instance
	 **/
	public abstract void onWebsocketOpen( WebSocket conn, HandshakeData d );
	/**
	 * Called when the websocket has been closed.
	 * @param conn The <tt>WebSocket</tt> instance this event is occuring on.
	 **/
	public abstract void onWebsocketClose( WebSocket conn, int code, String reason, boolean remote );

	/**Answers a ping with a pong frame by default*/
	public void onWebsocketPing( WebSocket conn, Framedata f ) {
		// Copying the ping keeps its payload; only the opcode changes before sending.
		FramedataImpl1 resp = new FramedataImpl1( f );
		resp.setOptcode( Framedata.Opcode.PONG );
		// the data of the ping frame is sent back
		conn.sendFrame( resp );
	}
	/**Does nothing*/
	public void onWebsocketPong( WebSocket conn, Framedata f ) {
		// The default sends no reply to a pong.
		return;
	}
	/**
	 * Called to allow the server a Websocket handshake
	 * @param conn The <code>WebSocket</code> connection the handshake took place with
	 * @param draft The protocol draft the client wants to use
	 * @param request The handshake request send form the client
	 * @return a new server handshake
	 **/
	public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer( WebSocket conn, Draft draft, HandshakeRequest request ) {
		// The default ignores the request and draft and returns a new HandshakeImpl1Server.
		return new HandshakeImpl1Server();
	}
	/**
	 * Called to allow the client to verify the server handshake.
	 * @param conn The <code>WebSocket</code> connection the handshake took place with
	 * @param request The handshake send by the client
	 * @param response The handshake recieved from the server
	 **/
	public void onWebsocketHandshakeReceivedAsClient( WebSocket conn, HandshakeRequest request, HandshakeResponse response ) {

	}
	/**
	 * Fragments are dropped unless a subclass overrides this.
	 */
	public void onWebsocketMessageFragment( WebSocket conn, Framedata frame ) {

	}
	/**
	 * Subclasses supply these lookups; getFlashPolicy asks the connection itself instead.
	 */
	public abstract InetSocketAddress getRemoteSocketAddress(WebSocket conn);
	public abstract InetSocketAddress getLocalSocketAddress(WebSocket conn);

	/**
	 * Called before sending the handshake from client to server.
	 * @param ws The <code>WebSocket</code> client the request will be sent to
	 * @param request The handshakedata that will be sent
	 **/
	public void onWebsocketHandshakeSentAsClient ( WebSocket ws, HandshakeRequest request ) {

	}

}
