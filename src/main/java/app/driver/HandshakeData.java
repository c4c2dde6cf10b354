package app.driver;

import java.util.Iterator;

/**
 * Interface for the side independent parts of the WebSocket opening handshake
 */
public interface HandshakeData {
	/**
	 * Returns a iterator of the httpfields
	 */
	public Iterator<String> iterateHttpFields();
	/**
	 * Getter to retreive the an httpfield value
	 * 
	 * @return returns the value which is associated with the fieldname
	 */
	public String getFieldValue(String name);
	/**
	 * returns the content which was send with the handshake
	 */
	public byte[] getContent();
	/**
	 * Returns true when field of name is set
	 */
	public boolean hasFieldValue(String name);
}
