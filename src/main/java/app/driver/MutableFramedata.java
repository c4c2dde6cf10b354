/*
 * Extends the library's Framedata with setters for payload, mask flag, fin flag and opcode, so a
 * frame can be built or changed in place; setPayload may throw InvalidDataException.
 */
package app.driver;

import java.nio.ByteBuffer;

import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.Framedata;

public interface MutableFramedata extends Framedata {

	public void setPayload( ByteBuffer payload ) throws InvalidDataException;
	public void setTransferemasked( boolean transferemasked );
	public void setFin( boolean fin );
	public void setOptcode( Opcode optcode );

}
