package app.driver;

import com.pusher.client.channel.User;

import java.util.Set;

/**
 * Listener for the users of a presence channel.
 */
public interface UserChannelListener extends ChannelAuthListener {

    /**
     * Receives the users of the channel.
     *
     * @param channelName
     *          The name of the channel
     * @param users
     *          The users of the channel
     */
    public void onUsersInformationReceived(String channelName, Set<User> users);

    /**
     * Called when a user subscribed to the channel.
     *
     * @param channelName
     *          The name of the channel
     * @param user
     *          The user that subscribed
     */
    public void userSubscribed(String channelName, User user);

    /**
     * Called when a user unsubscribed from the channel.
     *
     * @param channelName
     *          The name of the channel
     * @param user
     *          The user that unsubscribed
     */
    public void userUnsubscribed(String channelName, User user);

}
