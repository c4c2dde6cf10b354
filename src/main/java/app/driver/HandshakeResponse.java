package app.driver;

/**
 * Interface for the server side of the opening handshake
 */
public interface HandshakeResponse extends HandshakeData, HandshakeBuilder {

	public void setHttpStatusMessage( String message );

	public String getHttpStatusMessage();

	/**
	 * Takes a short; every three-digit HTTP status fits.
	 */
	public void setHttpStatus( short status_code );
}
