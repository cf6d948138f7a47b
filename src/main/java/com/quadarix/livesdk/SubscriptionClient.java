package com.quadarix.livesdk;

/**
 * The base class for a SubscriptionClient. Use this class can be used to implement custom message transport to use to disribute LiveUpdates over
 *
 */
public abstract class SubscriptionClient {

    /**
     * The method to connect the clieny to the live update backbone
     * @param cleanSession if set to true, the existing client pending messages as well as subscriptions will be discarded prior to connecting
     * @throws Exception
     */
	public abstract void connect(boolean cleanSession) throws Exception;

    /**
     * The method to disconnect the client from the live update backbone
     * @throws Exception
     */
	public abstract void disconnect() throws Exception;

    /**
     * Get the current live update listener
     * @return the current live update listener
     */
    public abstract SubscriptionClientListener getSubscriptionListener();

    /**
     * Returns true if the SubscriptionClient has a client created.
     * Use this method in particular to determine if a previous connection attempt has been made.
     *
     * @return true of this SubscriptionClient has a broker client connection assigned
     */
    public abstract boolean hasClient();

    /**
     * Returns true if the client has an active connection to the live update backbone
     * @return true if the client has an active connection to the live update backbone
     */
	public abstract boolean isConnected();

    /**
     * Set the LiveUpdate listener that should receive live updates and error messages
     * @param listener the listener to use
     */
    public abstract void setSubscriptionListener(SubscriptionClientListener listener);

    /**
     * This method connects to the live update backbone and registeres interest in receiveing updates for the given topic
     * @param topic the topic to register interest in
     * @throws Exception
     */
	public abstract void subscribeTopic(final MPLiveTopic topic) throws Exception;

	/**
	 * This method removes interest in receiveing updates for the given topic
	 * @param topic the topic to unsubscribe
	 * @throws Exception
	 */
	public abstract void unsubscribeTopic(final MPLiveTopic topic) throws Exception;

}
