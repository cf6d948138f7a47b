/*
 * Carries live updates over MQTT with the Paho asynchronous client, reporting connection state,
 * incoming updates and errors to one SubscriptionClientListener. The client is created on the
 * first connect() and reused, and its message callback is attached only then. connect() and
 * disconnect() block until the attempt ends, while subscribe and unsubscribe return at once and
 * report their outcome through the listener. subscribeTopic() connects first when needed. The
 * listener field is read as each callback fires, so it can be set or replaced at any time.
 */
package com.quadarix.livesdk;

import com.google.gson.Gson;
import com.quadarix.mapssdk.BackendSetting;
import com.quadarix.mapssdk.errors.MIError;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttSubscriptionClient extends SubscriptionClient {

    private MqttAsyncClient mqttClient;
	private SubscriptionClientListener listener;
    private final String protocolName = "mqtt";
    private final int qos = 1;
    /**
     * Generated once per instance, so every reconnect of this object uses the same client id,
     * which is what lets the broker resume a session kept with cleanSession false.
     */
    private final String clientId = MqttAsyncClient.generateClientId();
	/**
	 * Paho keeps in-flight QoS 1 state here in memory only, so it does not outlive the process.
	 */
	private MemoryPersistence persistence = new MemoryPersistence();

    @Override
	public void connect(boolean cleanSession) throws MqttException {
		if (this.mqttClient == null) {
            this.mqttClient = new MqttAsyncClient(BackendSetting.mqtt("ssl://livedata-mq.example:8883"), clientId, persistence);
            this.mqttClient.setCallback(new MqttCallback() {
			    @Override
			    public void connectionLost(Throwable cause) {
			        if (listener != null) {
			            listener.onError(new MIError(6000, "Lost connection to server"));
                    }
		    	}
		     
			    @Override
			    public void messageArrived(final String topic, MqttMessage message) {
			       try {
			    	   String jsonString = new String(message.getPayload());
                       LiveTopic liveTopic = new LiveTopic(topic);
                       LiveUpdate liveUpdate = new Gson().fromJson(jsonString, LiveUpdate.class);

                       if (liveTopic.getDataset().equals("ciscodna")) {
                       	CiscoDNAEntry entry = new Gson().fromJson(jsonString, CiscoDNAEntry.class);
                       	liveUpdate = new LiveUpdate(entry);
					   }

                       if (listener != null) {
                           listener.onLiveUpdateReceived(liveTopic, liveUpdate);
                       }
			       } catch (Exception e) {
			    	 e.printStackTrace();
			       }
			    }

			    @Override
			    public void deliveryComplete(IMqttDeliveryToken token) {}
            });
        }

        // Connect times out after 2 seconds and keep-alive runs every 10 seconds. Paho reconnects
        // by itself after a lost connection, so error 6000 may be followed by a restored link
        // without another connect() call.
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(cleanSession);
        options.setConnectionTimeout(2);
        options.setAutomaticReconnect(true);
        options.setKeepAliveInterval(10);


        if (this.listener != null) {
            listener.onSubscriptionClientStateChanged(SubscriptionClientState.CONNECTING);
        }

        // waitForCompletion blocks the calling thread until the attempt ends; on failure onFailure
        // reports DISCONNECTED and then error 6001.
        this.mqttClient.connect(options, null, new IMqttActionListener() {
			@Override
			public void onSuccess(IMqttToken asyncActionToken) {
			    if (listener != null) {
                    listener.onSubscriptionClientStateChanged(SubscriptionClientState.CONNECTED);
                }
			}
			
			@Override
			public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
			    if (listener != null) {
                    listener.onSubscriptionClientStateChanged(SubscriptionClientState.DISCONNECTED);
                }
			    if (listener != null) {
                    listener.onError(new MIError(6001, "Failed to disconnect to server"));
                }
			}
		}).waitForCompletion();
	}

	@Override
	public void disconnect() throws MqttException {
        // Does nothing when not connected. The 1 ms quiesce timeout gives in-flight work almost no
        // time before the link closes, and the call blocks until Paho finishes.
        if (this.mqttClient.isConnected()) {
            if (this.listener != null) {
                listener.onSubscriptionClientStateChanged(SubscriptionClientState.DISCONNECTING);
            }
            this.mqttClient.disconnect(1, null,  new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    if (listener != null) {
                        listener.onSubscriptionClientStateChanged(SubscriptionClientState.DISCONNECTED);
                    }
                }
                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (listener != null) {
                        listener.onError(new MIError(6001, "Failed to disconnect to server"));
                    }
                }
            }).waitForCompletion();
        }
	}

    @Override
    public SubscriptionClientListener getSubscriptionListener() {
        return this.listener;
    }

    @Override
    public boolean hasClient() {
        return this.mqttClient != null;
    }

    @Override
	public boolean isConnected() {
        // Null-safe, so this is false before the first connect(); hasClient() stays true after a
        // failed attempt because the client is kept.
        return this.mqttClient == null ? false : this.mqttClient.isConnected();
	}

    @Override
    public void setSubscriptionListener(SubscriptionClientListener listener) {
        this.listener = listener;

    }

    @Override
	public void subscribeTopic(final MPLiveTopic topic) throws MqttException {
    	// Connects with cleanSession false, keeping any broker-side session. Because connect()
    	// blocks, the subscribe below is issued only after that attempt ends.
    	if (!isConnected()) {
    		this.connect(false);
		}
        // QoS 1 asks for at-least-once delivery, so an update may arrive more than once; the
        // outcome goes to onTopicSubscribed or to onTopicSubscribeError with code 6002.
        this.mqttClient.subscribe(topic.topicString(), this.qos, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                if (listener != null) {
                    listener.onTopicSubscribed(topic);
                }
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                if (listener != null) {
                    listener.onTopicSubscribeError(new MIError(6002, String.format("Unable to subscribe to topic '%s'", topic.topicString())), topic);
                }
            }
        });
	}

	@Override
    public void unsubscribeTopic(final MPLiveTopic topic) throws MqttException {

		// Unlike subscribeTopic this does not connect first, and the result is reported only
		// asynchronously, with code 6003 on failure.
		this.mqttClient.unsubscribe(topic.topicString(), null, new IMqttActionListener() {
			@Override
			public void onSuccess(IMqttToken asyncActionToken) {
                if (listener != null) {
                    listener.onTopicUnsubscribed(topic);
                }
            }

			@Override
			public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                if (listener != null) {
                    listener.onTopicUnsubscribeError(new MIError(6003, String.format("Unable to unsubscribe to topic '%s'", topic.topicString())), topic);
                }
            }
		});
	}
}
