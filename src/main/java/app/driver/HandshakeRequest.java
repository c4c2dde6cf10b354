package app.driver;

/**
 * Interface for the client side of the opening handshake
 */
public interface HandshakeRequest extends HandshakeData,HandshakeBuilder {

	public abstract String getResourceDescriptor();

	/**
	 * Counterpart of getResourceDescriptor; the request is also mutable through HandshakeBuilder.
	 */
	public abstract void setResourceDescriptor(String string);
}
