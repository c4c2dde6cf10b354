package app.driver;

import com.pusher.client.connection.ConnectionState;

/**
 * Abstraction over a Pusher client connection; listeners are bound per connection state.
 */
public interface PusherConnection {

    public ConnectionState getState();

    public void connect();

    public void disconnect();

    public void bind(ConnectionState connectionState, ConnectionListener connectionListener);

    public boolean unbind(ConnectionState connectionState, ConnectionListener connectionListener);

    public void sendMessage(String message);

    public String getSocketId();
}
