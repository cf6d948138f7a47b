/*
 * Keeps one process-wide manager that connects a subscription client, subscribes live topics, and
 * passes their updates to the live location source and to registered listeners. initialize must
 * run with an Application before getInstance, which otherwise throws; the constructor registers
 * the manager as the client's listener and for activity lifecycle callbacks. Subscribing adds
 * topics to pendingSubscriptions and loadingTopics, requests their stored states, then subscribes
 * them on the client, whose callbacks move confirmed topics into subscribedTopics. While any topic
 * is still loading, incoming updates are held per topic in liveUpdates, keeping the newest; once
 * loadingTopics empties they are drained as one batch, and later updates pass straight through.
 * Foreground changes connect or schedule a disconnect, and lastUpdateTimestamp decides whether a
 * reconnect also resubscribes the known topics.
 */
package com.quadarix.livesdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.quadarix.mapssdk.MPLocationSource;
import com.quadarix.mapssdk.QuadaRix;
import com.quadarix.mapssdk.dbglog;
import com.quadarix.mapssdk.errors.MIError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A class for handling QuadaRix LiveData services.
 */
public class LiveDataManager implements ApplicationLifecycleListener.OnApplicationActiveListener, SubscriptionClientListener {

    private static final String TAG = LiveDataManager.class.getSimpleName();
    /**
     * All listeners created by the user
     */
    private final List<OnLiveDataManagerStateChangedListener> stateListeners = new ArrayList<>(1);
    /**
     * Each of these lists is filled only by its matching set...Listener method and is walked in
     * registration order on every event of its kind.
     */
    private final List<OnReceivedLiveUpdateListener> liveUpdateListeners = new ArrayList<>(1);
    private final List<OnTopicSubscribedListener> topicSubscribedListeners = new ArrayList<>(1);
    private final List<OnTopicSubscribeErrorListener> topicSubscribeErrorListeners = new ArrayList<>(1);
    private final List<OnTopicUnsubscribedListener> topicUnsubscribedListeners = new ArrayList<>(1);
    private final List<OnTopicUnsubscribeErrorListener> topicUnsubscribeErrorListeners = new ArrayList<>(1);
    private final List<OnErrorListener> errorListeners = new ArrayList<>(1);
    private static LiveDataManager instance;
    /**
     * Set by the constructor, and getInstance checks this flag rather than whether instance is
     * non-null.
     */
    private static boolean initialized = false;
    /**
     * Formats lastUpdateTimestamp as the fromDate of a state request; no time zone is set, so the
     * device default zone applies.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT);
    private final SubscriptionClient subscriptionClient = new MqttSubscriptionClient();
    /**
     * Topics the client has confirmed: a topic enters only from pendingSubscriptions in
     * onTopicSubscribed and leaves in onTopicUnsubscribed. resubscribeAll and
     * getLiveDataManagerState both read it.
     */
    private final List<MPLiveTopic> subscribedTopics = new ArrayList<>();
    /**
     * Topics asked for but not yet confirmed; a topic already in subscribedTopics is not added
     * again.
     */
    private final List<MPLiveTopic> pendingSubscriptions = new ArrayList<>();
    private final List<MPLiveTopic> pendingUnsubscriptions = new ArrayList<>();
    /**
     * One buffered update per topic while states load, replaced only by an update whose
     * last-modified timestamp is equal or newer, so on a tie the later arrival wins.
     */
    private final ConcurrentHashMap<MPLiveTopic, LiveUpdate> liveUpdates = new ConcurrentHashMap<>();
    /**
     * Topics whose stored-state request has not yet returned; while it is non-empty, live updates
     * are buffered instead of delivered.
     */
    private final List<MPLiveTopic> loadingTopics = Collections.synchronizedList(new ArrayList<>());
    private final ApplicationLifecycleListener lifecycleListener = new ApplicationLifecycleListener(this);
    /**
     * Read by scheduleDisconnect and by the retry in onError; connect sets it, and a background
     * change clears it.
     */
    private boolean active;
    /**
     * Newest delivered last-modified timestamp in milliseconds, raised only through
     * updateLastTimestamp; 0 means nothing has been delivered yet.
     */
    private long lastUpdateTimestamp;

    /**
     * Registers this manager as listener of the subscription client and the application lifecycle.
     */
    private LiveDataManager(Application app) {
        subscriptionClient.setSubscriptionListener(this);
        initialized = true;
        app.registerActivityLifecycleCallbacks(lifecycleListener);
    }

    /**
     * Returns the global location source only when it is the live kind, else null, so callers skip
     * applying updates when another source is in use.
     */
    private static MPQuadaRixLiveLocationSource getLiveLocationSource() {
        MPLocationSource locationSource = QuadaRix.getQuadaRixLocationSource();
        if (locationSource instanceof MPQuadaRixLiveLocationSource) {
            return (MPQuadaRixLiveLocationSource) locationSource;
        }

        return null;
    }

    /**
     * Passes false as isInitialRequest, so the state request asks only for changes since
     * lastUpdateTimestamp when one is known; confirmed topics are not put back into
     * pendingSubscriptions.
     */
    private void resubscribeAll() {
        subscribeTopicList(subscribedTopics, false);
    }

    /**
     * Hands a snapshot of every accumulated update to the location source as one batch, then
     * replays each entry to every listener. Delivered entries are then removed from liveUpdates,
     * so later drains do not deliver them again.
     */
    private void notifyLiveUpdates() {
        // The copy fixes which updates count as delivered: an entry put into liveUpdates after
        // this line is not removed by the loop at the end.
        List<LiveUpdate> liveUpdateList = new ArrayList<>(liveUpdates.values());
        final MPQuadaRixLiveLocationSource liveLocationSource = getLiveLocationSource();
        if (liveLocationSource != null) {
            liveLocationSource.applyLiveUpdates(liveUpdateList);
        }

        for (OnReceivedLiveUpdateListener listener : liveUpdateListeners) {
            for (Map.Entry<MPLiveTopic, LiveUpdate> mapEntry : liveUpdates.entrySet()) {
                // Runs once per listener and entry; updateLastTimestamp keeps the maximum, so the
                // repeats do no harm. With no listeners registered, a drain does not move
                // lastUpdateTimestamp.
                updateLastTimestamp(mapEntry.getValue().getLastModifiedTimestamp());

                listener.onLiveUpdateReceived(mapEntry.getKey(), mapEntry.getValue());
            }
        }

        for (LiveUpdate deliveredUpdate : liveUpdateList) {
            // Removes one entry whose value equals the delivered update, so an entry replaced by a
            // newer update after the snapshot stays for the next drain.
            liveUpdates.values().remove(deliveredUpdate);
        }
    }

    /**
     * lastUpdateTimestamp holds milliseconds. With no update yet (0 or less), the data always
     * counts as stale.
     */
    private boolean isDataStale() {
        if (lastUpdateTimestamp <= 0) {
            return true;
        }
        // Ten minutes: 10 × 60 × 1000 = 600000 ms.
        final long DATA_STALE_MS = 10 * 60 * 1000;

        // For example, a last update at 1000000 ms and a clock of 1700000 ms give 700000 ms, which
        // is over the limit, so the data is stale.
        long timeSince = System.currentTimeMillis() - lastUpdateTimestamp;
        return timeSince > DATA_STALE_MS;
    }

    private void connect() {
        try {
            // Set before connecting, so even when the connect throws the manager still counts as
            // wanting a connection, which the retry in onError depends on.
            active = true;
            if (!subscriptionClient.isConnected()) {
                boolean isDataStale = isDataStale();
                // The stale flag is passed to the client; the manager only uses it again below.
                subscriptionClient.connect(isDataStale);

                // With fresh data the confirmed topics are resubscribed with a fromDate; with
                // stale data connect does not resubscribe them itself.
                if (!isDataStale) {
                    resubscribeAll();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, including one from resubscribeAll, reaches error listeners as
            // code 6001, the same code that triggers a retry when the client reports it through
            // onError.
            for (OnErrorListener errorListener : errorListeners) {
                errorListener.onError(new MIError(6001, "Could not connect to Live Data"));
            }
        }
    }

    private void scheduleDisconnect() {
        // active is read when the disconnect is posted, not when the runnable runs. new Handler()
        // binds to the calling thread's Looper, so the caller must be on a thread that has one.
        if (!active) {
            final LiveDataManager self = this;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    self.disconnect();
                }
            });
        }
    }

    private void disconnect() {
        try {
            subscriptionClient.disconnect();
        } catch (Exception e) {
            for (OnErrorListener errorListener : errorListeners) {
                // Disconnect failures go to error listeners as code 10.
                errorListener.onError(new MIError(10, "Could not disconnect to Live Data"));
            }
            e.printStackTrace();
        }
    }

    /* SINGLETON */

    /**
     * Get the singleton instance of LiveDataManager.
     *
     * @return The LiveDataManager singleton
     */
    public static LiveDataManager getInstance() {
        if (!initialized) {
            throw new IllegalStateException("LiveDataManager hasn't been initialized yet");
        }
        return instance;
    }

    /**
     * Initialize the singleton instance of LiveDataManager. Must be called prior to using QuadaRixLiveLocationSource
     * by providing an application context.
     *
     * @param context An application context
     */
    public static void initialize(Context context) {
        // Only an Application is accepted because its activity lifecycle callbacks drive the
        // foreground tracking; each call replaces instance with a newly built manager.
        if (context instanceof Application){
            instance = new LiveDataManager((Application)context);
        } else {
            throw new IllegalArgumentException("Context must be Application");
        }
    }

    public void getActiveLiveData(OnActiveLiveDataResultListener liveDataResultListener) {
        // Each call creates its own LiveDataTasks and hands it the listener; no topic list of this
        // manager is changed here.
        LiveDataTasks liveDataTasks = new LiveDataTasks();
        liveDataTasks.loadActiveLiveData(liveDataResultListener);
    }

    /**
     * Returns the active state of the LiveDataManager.
     *
     * @return LiveDataManagerState.DISCONNECTED, Object is not active/live updating<br>
     * LiveDataManagerState.CONNECTING, Object is in the process of attaching to the
     * broker/subscribing to topic/registering is listeners for live updates<br>
     * LiveDataManagerState.CONNECTED, Object is successfully connected, subscribed to topics,
     * and registered for live updates
     */
    public LiveDataManagerState getLiveDataManagerState() {
        // CONNECTING is inferred when the client is not connected while confirmed topics remain;
        // topics that are only pending do not count, and this method returns none of the other
        // states.
        if (subscriptionClient.isConnected()) {
            return LiveDataManagerState.CONNECTED;
        } else if (!subscriptionClient.isConnected() && !subscribedTopics.isEmpty()) {
            return LiveDataManagerState.CONNECTING;
        } else {
            return LiveDataManagerState.DISCONNECTED;
        }
    }

    /**
     * Returns the list of subscribed topics.
     *
     * @return The subscribed topics
     */
    public List<MPLiveTopic> getSubscribedTopics() {
        // The live list is returned rather than a copy, so a caller that changes it changes the
        // manager's own record.
        return subscribedTopics;
    }

    @Override
    public void onApplicationStateChanged(boolean foreground) {
        if (dbglog.isDeveloperMode()) {
            dbglog.LogI(TAG, "ApplicationStateChanged active: " + foreground);
        }

        // When the subscription client reports no client, the lifecycle change is ignored and
        // nothing is connected or disconnected.
        if (!subscriptionClient.hasClient()) {
            return;
        }
        // Going to the foreground reconnects only once QuadaRix is initialized. Any other case
        // marks the manager inactive and schedules a disconnect.
        if (foreground && QuadaRix.isInitialized()) {
            active = true;
            connect();
            // This runs even when the client was already connected or the data was stale, so
            // confirmed topics get a state request and a client subscribe on each return to the
            // foreground.
            resubscribeAll();
        } else {
            active = false;
            scheduleDisconnect();
        }
    }

    @Override
    public void onError(MIError miError) {
        for (OnErrorListener errorListener : errorListeners) {
            errorListener.onError(miError);
        }

        // Every client error is forwarded first; only 6000 and 6001 lead to a retry, and only
        // while active. The 2000 ms sleep blocks the thread that delivered the error before
        // connect runs. connect reports its own failures to error listeners and not to this
        // method, so a retry repeats only when the client calls onError again.
        if (miError.code == 6000 || miError.code == 6001) {
            if (active) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    connect();
                } catch (Exception e) {
                    e.printStackTrace();
                    for (OnErrorListener errorListener : errorListeners) {
                        errorListener.onError(new MIError(6001, "Could not connect to Live Data"));
                    }
                }
            }
        }
    }

    @Override
    public void onLiveUpdateReceived(MPLiveTopic liveTopic, LiveUpdate liveUpdate) {
        //While initial states are loading, keep the newest update per topic
        if (loadingTopics.size() > 0) {
            // Keyed by the topic the client names, while stored states are keyed by the topic
            // built from each update; the two share one entry only when they compare equal.
            // Example: stored 5000 and incoming 5000 replaces it, while incoming 4000 is dropped.
            if (!liveUpdates.containsKey(liveTopic)) {
                liveUpdates.put(liveTopic, liveUpdate);
            } else if (liveUpdates.containsKey(liveTopic) && liveUpdates.get(liveTopic).getLastModifiedTimestamp() <= liveUpdate.getLastModifiedTimestamp()) {
                liveUpdates.put(liveTopic, liveUpdate);
            }
        }

        // Once no topic is loading, each update is applied to the location source on its own and
        // delivered at once, without passing through liveUpdates.
        if (loadingTopics.size() == 0)
        {
            //update location source
            final MPQuadaRixLiveLocationSource liveLocationSource = getLiveLocationSource();
            if (liveLocationSource != null) {
                List<LiveUpdate> liveUpdateList = new ArrayList<>(1);
                liveUpdateList.add(liveUpdate);
                liveLocationSource.applyLiveUpdates(liveUpdateList);
            }

            updateLastTimestamp(liveUpdate.getLastModifiedTimestamp());
            for (OnReceivedLiveUpdateListener listener : liveUpdateListeners) {
                listener.onLiveUpdateReceived(liveTopic, liveUpdate);
            }
        }
    }

    @Override
    public void onSubscriptionClientStateChanged(SubscriptionClientState state) {
        // Each client state maps to the manager state of the same name for state listeners; any
        // other value is ignored.
        switch (state) {
            case CONNECTING:
                for (OnLiveDataManagerStateChangedListener listener : stateListeners) {
                    listener.onLiveDataManagerStateChanged(LiveDataManagerState.CONNECTING);
                }
                break;
            case CONNECTED:
                for (OnLiveDataManagerStateChangedListener listener : stateListeners) {
                    listener.onLiveDataManagerStateChanged(LiveDataManagerState.CONNECTED);
                }
                break;
            case DISCONNECTED:
                for (OnLiveDataManagerStateChangedListener listener : stateListeners) {
                    listener.onLiveDataManagerStateChanged(LiveDataManagerState.DISCONNECTED);
                }
                break;
            case DISCONNECTING:
                for (OnLiveDataManagerStateChangedListener listener : stateListeners) {
                    listener.onLiveDataManagerStateChanged(LiveDataManagerState.DISCONNECTING);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTopicSubscribeError(MIError miError, MPLiveTopic liveTopic) {
        // Also called when a stored-state request fails, so subscribe-error listeners receive both
        // client errors and state errors for the topic.
        pendingSubscriptions.remove(liveTopic);
        for (OnTopicSubscribeErrorListener topicSubscribeErrorListener : topicSubscribeErrorListeners) {
            topicSubscribeErrorListener.onTopicSubscribeError(miError, liveTopic);
        }
    }

    @Override
    public void onTopicSubscribed(MPLiveTopic liveTopic) {
        // Only a pending topic moves to subscribedTopics, so confirming a topic that was already
        // confirmed adds no duplicate. The same notice check also runs when the topic's stored
        // state returns.
        if (pendingSubscriptions.contains(liveTopic)) {
            pendingSubscriptions.remove(liveTopic);
            subscribedTopics.add(liveTopic);
        }

        notifyTopicSubscribedIfNew(liveTopic);
    }

    @Override
    public void onTopicUnsubscribeError(MIError miError, MPLiveTopic liveTopic) {
        pendingUnsubscriptions.remove(liveTopic);
        for (OnTopicUnsubscribeErrorListener topicUnsubscribeErrorListener : topicUnsubscribeErrorListeners) {
            topicUnsubscribeErrorListener.onTopicUnsubscribeError(miError, liveTopic);
        }
    }

    @Override
    public void onTopicUnsubscribed(MPLiveTopic liveTopic) {
        pendingUnsubscriptions.remove(liveTopic);
        subscribedTopics.remove(liveTopic);

        // When the last confirmed topic goes, a disconnect is scheduled, which posts only if the
        // manager is inactive.
        if (subscribedTopics.size() == 0)
        {
            scheduleDisconnect();
        }

        for (OnTopicUnsubscribedListener topicUnsubscribedListener : topicUnsubscribedListeners) {
            topicUnsubscribedListener.onTopicUnsubscribed(liveTopic);
        }
    }

    /**
     * Each set...Listener method adds rather than replaces: a listener already registered, by
     * equals, is skipped.
     */
    public void setOnErrorListener(OnErrorListener errorListener) {
        if (!errorListeners.contains(errorListener)) {
            errorListeners.add(errorListener);
        }
    }

    public void setOnLiveDataManagerStateChangedListener(OnLiveDataManagerStateChangedListener stateListener) {
        if (!stateListeners.contains(stateListener)) {
            stateListeners.add(stateListener);
        }
    }

    public void setOnReceivedLiveUpdateListener(OnReceivedLiveUpdateListener liveUpdateListener) {
        if (!liveUpdateListeners.contains(liveUpdateListener)) {
            liveUpdateListeners.add(liveUpdateListener);
        }
    }

    public void setOnTopicSubscribeErrorListener(OnTopicSubscribeErrorListener topicSubscribeErrorListener) {
        if (!topicSubscribeErrorListeners.contains(topicSubscribeErrorListener)) {
            topicSubscribeErrorListeners.add(topicSubscribeErrorListener);
        }
    }

    public void setOnTopicSubscribedListener(OnTopicSubscribedListener topicSubscribedListener) {
        if (!topicSubscribedListeners.contains(topicSubscribedListener)) {
            topicSubscribedListeners.add(topicSubscribedListener);
        }
    }

    public void setOnTopicUnsubscribeErrorListener(OnTopicUnsubscribeErrorListener topicUnsubscribeErrorListener) {
        if (!topicUnsubscribeErrorListeners.contains(topicUnsubscribeErrorListener)) {
            topicUnsubscribeErrorListeners.add(topicUnsubscribeErrorListener);
        }
    }

    public void setOnTopicUnsubscribedListener(OnTopicUnsubscribedListener topicUnsubscribedListener) {
        if (!topicUnsubscribedListeners.contains(topicUnsubscribedListener)) {
            topicUnsubscribedListeners.add(topicUnsubscribedListener);
        }
    }

    /**
     * Subscribe a LiveTopic
     *
     * @param liveTopic The LiveTopic to subscribe to
     */
    public void subscribeTopic(MPLiveTopic liveTopic) {
        // A confirmed topic is not re-added to pending, but its state is still requested and the
        // client subscribes it again.
        if (!subscribedTopics.contains(liveTopic)) {
            pendingSubscriptions.add(liveTopic);
        }

        // connect reports its own failures as 6001 and does not throw, so the state request and
        // subscribe below still run.
        connect();
        try {
            if (!loadingTopics.contains(liveTopic)) {
                // Marking the topic as loading before its state request makes live updates for
                // every topic buffer until this result arrives.
                loadingTopics.add(liveTopic);
            }


            // Initial states are not requested for CiscoDNATopic
            String topic = liveTopic.topicString();

            // The result goes to onTopicStateResult, which either fails the topic or merges its
            // states through handleInitialStates.
            LiveStateResultListener liveStateResultListener = (liveUpdateList, miError) -> onTopicStateResult(liveTopic, liveUpdateList, miError);

            if (liveTopic instanceof CiscoDNATopic) {
                // An empty list takes the topic out of loading at once, and buffered updates drain
                // if no other topic is loading.
                handleInitialStates(liveTopic, new ArrayList<>());
            } else {
                new LiveDataTasks().requestSubscribeState(topic, liveStateResultListener);
            }

            subscriptionClient.subscribeTopic(liveTopic);

        } catch (Exception e) {
            e.printStackTrace();

            for (OnTopicSubscribeErrorListener topicSubscribeErrorListener : topicSubscribeErrorListeners) {
                // Exceptions from the state request or the client subscribe reach subscribe-error
                // listeners as 6002 with the exception message.
                topicSubscribeErrorListener.onTopicSubscribeError(new MIError(6002, e.getMessage()), liveTopic);
            }
        }
    }

    public void subscribeTopics(List<MPLiveTopic> topics) {
        // Passes true, so the state request carries no fromDate whatever lastUpdateTimestamp
        // holds.
        subscribeTopicList(topics, true);
    }

    /**
     * Unsubscribe a LiveTopic from the LiveDataManager service.
     *
     * @param topic The LiveTopic to unsubscribe
     */
    public void unsubscribeTopic(MPLiveTopic topic) {
        if (subscribedTopics.contains(topic)) { //Only handle live topics that we actually subscribe to
            // The topic stays in subscribedTopics until the client confirms through
            // onTopicUnsubscribed.
            pendingUnsubscriptions.add(topic);
            try {
                subscriptionClient.unsubscribeTopic(topic);
            } catch (Exception e) {
                e.printStackTrace();
                for (OnTopicUnsubscribeErrorListener topicUnsubscribeErrorListener : topicUnsubscribeErrorListeners) {
                    // Unsubscribe failures are reported as 6003 with the exception message.
                    topicUnsubscribeErrorListener.onTopicUnsubscribeError(new MIError(6003, e.getMessage()), topic);
                }
            }
        }
    }

    private void requestTopicStates(List<MPLiveTopic> topics, boolean isInitialRequest)
    {
        // One state request covers the whole list, so its failure fails every topic in it through
        // onTopicStatesReturned.
        for (MPLiveTopic liveTopic : topics) {
            if (!loadingTopics.contains(liveTopic)) {
                loadingTopics.add(liveTopic);
            }
        }

        List<String> stateTopics = new ArrayList<>();
        for (MPLiveTopic topic : topics)
        {
            stateTopics.add(topic.topicString());
        }

        String fromDate = null;
        // Only a non-initial request with a known timestamp sends a fromDate; with
        // lastUpdateTimestamp 0 it stays null even on a resubscribe.
        if(!isInitialRequest && lastUpdateTimestamp > 0) {
            fromDate = dateFormat.format(new Date(lastUpdateTimestamp));
        }

        // The lambda parameter liveUpdates shadows the field of the same name; here it means the
        // returned list.
        LiveStateResultListener liveStateResultListener = (liveUpdates, miError) -> onTopicStatesReturned(topics, liveUpdates, miError);

        new LiveDataTasks().requestState(stateTopics, fromDate, liveStateResultListener);
    }

    private void subscribeTopicList(List<MPLiveTopic> topics, boolean isInitialRequest) {
        for (MPLiveTopic liveTopic : topics) {
            if (!subscribedTopics.contains(liveTopic)) {
                pendingSubscriptions.add(liveTopic);
            }
        }

        // Topics are added to pending before connect, and their states are requested before the
        // client subscribes them.
        connect();

        try {
            requestTopicStates(topics, isInitialRequest);

            for (MPLiveTopic liveTopic : topics) {
                subscriptionClient.subscribeTopic(liveTopic);
            }
        } catch (Exception e) {
            // Unlike subscribeTopic, exceptions here are only printed and no listener is told.
            e.printStackTrace();
        }
    }

    private void handleInitialStates(MPLiveTopic liveTopic, List<LiveUpdate> liveUpdateList) {
        // Create map of  what we loaded. Add to map, if we dont already have that key, or compare timestamps.
        for (LiveUpdate liveUpdate : liveUpdateList) {
            // Keys come from each update rather than from liveTopic, so one result can fill
            // entries for several topics.
            final LiveTopic updateTopic = LiveTopicUtils.generateLiveUpdateTopicFromLiveUpdate(liveUpdate);

            if (!liveUpdates.containsKey(updateTopic)) {
                liveUpdates.put(updateTopic, liveUpdate);
            } else if (liveUpdates.containsKey(updateTopic) && liveUpdates.get(updateTopic).getLastModifiedTimestamp() <= liveUpdate.getLastModifiedTimestamp()) {
                liveUpdates.put(updateTopic, liveUpdate);
            }
        }

        // Remove topic in question from the loadingList since we have downloaded initial states.
        loadingTopics.remove(liveTopic);
        notifyTopicSubscribedIfNew(liveTopic);

        // If loadingTopics is empty, then all queued topics have had their initial states downloaded, go and apply all accumulated updates
        if (loadingTopics.size() == 0) {
            notifyLiveUpdates();
        }
    }

    /**
     * liveUpdates is checked with the subscribed topic itself, so a buffered update under an equal
     * key holds the notice back.
     */
    private void notifyTopicSubscribedIfNew(MPLiveTopic liveTopic)
    {
        if (!liveUpdates.containsKey(liveTopic) && !pendingSubscriptions.contains(liveTopic)) {
            //If we dont have this topic loaded and it is not pending, notify listeners that it has been subscribed.
            for (OnTopicSubscribedListener topicSubscribedListener : topicSubscribedListeners) {
                topicSubscribedListener.onTopicSubscribed(liveTopic);
            }
        }
    }
    private void updateLastTimestamp(long liveUpdateTimestamp)
    {
        // Keeps the maximum, so out-of-order updates never move it back: 5000 then 4000 leaves
        // 5000.
        if (liveUpdateTimestamp > lastUpdateTimestamp) {
            lastUpdateTimestamp = liveUpdateTimestamp;
        }
    }

    private void onTopicStatesReturned(List<MPLiveTopic> topicList,
                                       List<LiveUpdate> liveUpdateList, MIError miError)
    {
        // A failed batch fails every topic in it. Each is removed from loading, unsubscribed if
        // subscribed, and reported as 6002. Not modified (6004) is no failure: there is nothing newer.
        if(miError != null && miError.code != 6004)
        {
            for (MPLiveTopic liveTopic : topicList) {
                loadingTopics.remove(liveTopic);

                if (subscribedTopics.contains(liveTopic)) { //Only unsubscribe from live topics we actually subscribe to
                    unsubscribeTopic(liveTopic);
                }

                onTopicSubscribeError(new MIError(6002, "Failed to subscribe to topic"), liveTopic);
            }
            return;
        }

        // First apply all the initial states.
        for (LiveUpdate liveUpdate : miError == null ? liveUpdateList : new ArrayList<LiveUpdate>()) {
            final LiveTopic updateTopic = LiveTopicUtils.generateLiveUpdateTopicFromLiveUpdate(liveUpdate);

            if (!liveUpdates.containsKey(updateTopic)) {
                liveUpdates.put(updateTopic, liveUpdate);
            } else if (liveUpdates.containsKey(updateTopic) && liveUpdates.get(updateTopic).getLastModifiedTimestamp() <= liveUpdate.getLastModifiedTimestamp()) {
                liveUpdates.put(updateTopic, liveUpdate);
            }
        }

        // When states have been applied, remove all the topics from the loadingList
        for (MPLiveTopic liveTopic : topicList) {
            loadingTopics.remove(liveTopic);
            notifyTopicSubscribedIfNew(liveTopic);
        }

        // If loadingTopics is empty, then all queued topics have had their initial states downloaded, go and apply all accumulated updates
        if (loadingTopics.size() == 0) {
            notifyLiveUpdates();
        }
    }

    private void onTopicStateResult(MPLiveTopic liveTopic, List<LiveUpdate> liveUpdateList, MIError miError)
    {
        // Unlike onTopicStatesReturned, any error here fails the topic, 6004 included.
        if (miError != null) {
            loadingTopics.remove(liveTopic);

            if (subscribedTopics.contains(liveTopic)) { //Only unsubscribe from live topics we actually subscribe to
                unsubscribeTopic(liveTopic);
            }

            onTopicSubscribeError(new MIError(6002, "Failed to subscribe to topic"), liveTopic);
        } else {
            handleInitialStates(liveTopic, liveUpdateList);
        }
    }
}
