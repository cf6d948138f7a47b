/*
 * Part of the backend stand-in (see StubServer): the live-data state service behind the SDK's LiveDataFetcher
 * (POST /api/state). It keeps the latest update seen per topic (dataset/venue/building/floor/room/location/domainType),
 * from POST /api/update or, when subscribed, from every message on the MQTT broker (Paho), and answers a state query
 * with the updates whose topics match the query's topics (MQTT wildcards + and #), newer than ifModifiedSince if given;
 * the active live data model lists the domain types of the updates it keeps.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

final class LiveState {
    private final Map<String, JsonObject> latest = new ConcurrentSkipListMap<>();
    private MqttClient client;

    /** Keeps an update (or an array of them), each under its "topic" (or the given one when it names none). */
    void put(JsonElement update, String topic) {
        if (update.isJsonArray()) {
            update.getAsJsonArray().forEach(each -> put(each, topic));
            return;
        }
        JsonObject object = update.getAsJsonObject();
        if (!object.has("topic") && topic != null) {
            object.addProperty("topic", topic);
        }
        latest.put(object.get("topic").getAsString(), object);
    }

    void put(JsonElement update) {
        put(update, null);
    }

    JsonArray state(JsonArray topics, String since) {
        JsonArray state = new JsonArray();
        for (JsonObject update : latest.values()) {
            String topic = update.get("topic").getAsString();
            boolean wanted = false;
            for (JsonElement criteria : topics) {
                wanted |= !criteria.isJsonNull() && matches(criteria.getAsString().split("/"), topic.split("/"));
            }
            boolean newer = since == null || !update.has("timestamp") || update.get("timestamp").getAsString().compareTo(since) > 0;
            if (wanted && newer) {
                state.add(update);
            }
        }
        return state;
    }

    /** The active live data model: the domain types that have live state. */
    JsonObject active() {
        JsonArray types = new JsonArray();
        latest.values().stream().filter(update -> update.has("domainType")).map(update -> update.get("domainType"))
                .distinct().forEach(types::add);
        JsonObject model = new JsonObject();
        model.add("domainTypes", types);
        return model;
    }

    void subscribe(String brokerUri) throws MqttException {
        client = new MqttClient(brokerUri, "backend-stub-" + System.nanoTime(), new MemoryPersistence());
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                try {
                    put(JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8)), topic);
                } catch (RuntimeException notAnUpdate) {
                    // Only JSON live updates make state.
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        client.connect();
        client.subscribe("#", 1);
    }

    void close() {
        try {
            if (client != null && client.isConnected()) {
                client.disconnect();
            }
        } catch (MqttException ignored) {
            // Stopping anyway.
        }
    }

    /** MQTT matching: + is any one level, # is the rest. */
    private static boolean matches(String[] criteria, String[] topic) {
        for (int level = 0; level < criteria.length; level++) {
            if (criteria[level].equals("#")) {
                return true;
            }
            if (level >= topic.length || !criteria[level].equals("+") && !criteria[level].equals(topic[level])) {
                return false;
            }
        }
        return criteria.length == topic.length;
    }
}
