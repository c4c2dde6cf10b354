package app.driver;

/**
 * The interface for building mutable HandshakeDatas
 **/
public interface HandshakeBuilder extends HandshakeData {

	/**
	 * Values set here are read back through HandshakeData's getters.
	 */
	public void put( String name, String value );

	public void setContent( byte[] content );
}
