/*
 * Restricts the library's Draft_10 handshake to protocol version 13. As a server it matches only
 * when readVersion returns 13, and as a client it adds a Sec-WebSocket-Version header of 13 after
 * the base processing.
 */
package app.driver;

import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_10;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ClientHandshakeBuilder;

public final class Draft13 extends Draft_10 {

	@Override
	public final HandshakeState acceptHandshakeAsServer ( ClientHandshake handshakedata ) {
		int v = readVersion( handshakedata );
		if( v == 13 )
			return HandshakeState.MATCHED;
		return HandshakeState.NOT_MATCHED;
	}

	@Override
	public final ClientHandshakeBuilder postProcessHandshakeRequestAsClient( ClientHandshakeBuilder request) {
		super.postProcessHandshakeRequestAsClient( request );
		request.put( "Sec-WebSocket-Version", "13" );
		return request;
	}

	@Override
	public final Draft copyInstance() {
		return new Draft13();
	}

}
