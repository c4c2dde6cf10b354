package app.driver;

import com.pusher.client.connection.ConnectionStateChange;

/**
 * Receives connection state changes and errors for a PusherConnection binding.
 */
public interface ConnectionListener {

    void onConnectionStateChange(ConnectionStateChange change);

    void onError(String message, String code, Exception e);
}
