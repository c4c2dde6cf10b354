package app.driver;

import com.pusher.client.channel.User;

import java.util.Set;

/**
 * A channel that also exposes the users subscribed to it.
 */
public interface PresenceChannel extends EventTrigger {

    /**
     * @return the self {@link User} instance
     */
    User getMe();

    /**
     * @return Set of {@link User} instances subscribed to this channel
     */
    Set<User> getUsers();
}
