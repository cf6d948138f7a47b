package com.quadarix.livesdk;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.quadarix.mapssdk.Point;
import com.quadarix.mapssdk.PositionResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Message payload deserialized by Gson; the field names follow the JSON keys given in the
 * annotations.
 */
public class LiveUpdate {
    
    @SerializedName("id")
	private String id;
    
    @SerializedName("originSourceId") 
    private String originSourceId;
    
    @SerializedName("domainType")
    private String domainType;
    
    @SerializedName("properties")
    private HashMap<String, Object> properties = new HashMap<>();

    @SerializedName("topic")
    private String topic;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("position")
    private PositionResult position;

    public LiveUpdate() {}
	
	 /**
     * Returns an object of the type AvailabilityProperty from the key "available" in Properties, if available.
     * Otherwise, it returns "null".
     *
     * @return AvailabilityProperty object if available.
     */
    public AvailabilityProperty getAvailabilityProperty() {
        if (getLiveValueForKey("available") != null) {
            // Any value other than a boolean makes this cast throw ClassCastException.
            boolean available = (boolean) getLiveValueForKey("available");

            return new AvailabilityProperty(available, this);
        }
        return null;
    }

    /**
     * Returns an object of the type CountProperty from the key "count" in Properties, if available.
     * Otherwise, it returns "null".
     *
     * @return CountProperty object if available.
     */
    public CountProperty getCountProperty() {
        if (getLiveValueForKey("count") != null) {
            // Gson reads untyped JSON numbers as Double, so the value is unboxed as double and
            // then truncated, e.g. 3.7 becomes 3.
            int count = (int) ((double) getLiveValueForKey("count"));

            return new CountProperty(count, this);
        }

        return null;
    }

    /**
     * Returns the domainType of the LiveUpdate
     * @return the domainType of the LiveUpdate as string
     */
    public String getDomainType() {
        return domainType;
    }

    /**
     * Returns the id of the LiveUpdate.
     * The Id should be equals of an existing location Id of QuadaRix, as the id is used to match existing mappoints/blueDots on the map
     * @return The id of the LiveUpdate
     */
    public String getId() {
		return this.id;
	}
    
    /** 
     * Returns the last modified value of the current LiveUpdate.
     * 
     * @return last modified value
     */
    public String getLastModified() { 
    	if (timestamp != null) {
    		return this.timestamp;
    	}
    	// Without a timestamp this returns the current time in Date.toString format, which is not
    	// the stored format, and it changes on every call.
    	return new Date().toString();
    }
    
    /**
     * Returns the timestamp in milliseconds of the LiveUpdate.
     * 
     * @return timestamp of the LiveUpdate
     */
    public long getLastModifiedTimestamp() {
    	try {
    		if (this.timestamp != null) {
        		// The pattern has no zone, so the time is read in the device's default time zone.
        		// Parsing starts at the beginning and ignores any trailing text after the
        		// milliseconds.
        		SimpleDateFormat formatter = new SimpleDateFormat(
        				"yyyy-MM-dd'T'HH:mm:ss.SSS",
        				Locale.ROOT);
        		Date date = formatter.parse(this.timestamp);
        		return date.getTime();
        	} else {    
        		return new Date().getTime();
        	}    		
    	} catch (ParseException e) {
    		e.printStackTrace();
    	}
    	// Reached only when parsing fails, so 0 means an unparsable timestamp, while a missing one
    	// yields the current time.
    	return 0;    	
    }

    /**
     * Returns an object from the Properties matching the given key.
     * The "coordinates" key is returned as a Point.
     *
     * @param key
     * @return Generic object relative to the key.
     */
    public Object getLiveValueForKey(String key) {
        if (key.equals("coordinates")) {
            // Gson turns nested JSON objects into LinkedTreeMap. A missing latitude or longitude
            // throws NullPointerException on unboxing.
            LinkedTreeMap<?, ?> coord = (LinkedTreeMap<?, ?>) this.getProperties().get("coordinates");
            if (coord == null) {
                return null;
            }
            double lat = (Double) coord.get("latitude");
            double lng = (Double) coord.get("longitude");
            return new Point(lat, lng);
        } else {
            return this.getProperties().get(key);
        }
    }

    /**
     * Returns an object of the type OccupancyProperty from the keys "nrOfPeople" and "capacity" in Properties, if available.
     * Otherwise, it returns "null".
     *
     * @return OccupancyProperty object if available.
     */
    public OccupancyProperty getOccupancyProperties() {
        if (getLiveValueForKey("nrOfPeople") != null && getLiveValueForKey("capacity") != null) {
            int numberOfPeople = (int) ((double) getLiveValueForKey("nrOfPeople"));
            int capacity = (int) ((double) getLiveValueForKey("capacity"));

            return new OccupancyProperty(numberOfPeople, capacity, this);
        }
        return null;
    }

    /**
     * Returns the originSourceId of the LiveUpdate
     * @return the originSourceId of the LiveUpdate as string
     */
    public String getOriginSourceId() {
        return originSourceId;
    }

    /**
     * Returns an object of the type PositionProperty from the keys "floor" and "coordinates" in Properties, if available.
     * Otherwise, it returns "null".
     *
     * @return PositionProperty object if available.
     */
    public PositionProperty getPositionProperty() {
        if (getLiveValueForKey("floor") != null && getLiveValueForKey("coordinates") != null) {
            // The floor index is truncated to int, the same way as the other numeric properties.
            int floor = (int) ((double) getLiveValueForKey("floor"));
            Point point = (Point) getLiveValueForKey("coordinates");

            return new PositionProperty(floor, point, this);
        }
        return null;
    }

    /**
     * The wiFi positioning result
     * @return the raw result from the wiFi positioning service
     */
    public PositionResult getPositionResult() {
        return position;
    }
    
    /**
     * Returns the properties of the LiveUpdate. The key/value properties is created from the incomming message.
     * 
     * @return properties HashMap
     */
    public HashMap<String, Object> getProperties() {
        return this.properties;
    }

    /**
     * Returns an object of the type TemperatureProperty from the key "temperature" in Properties, if available.
     * Otherwise, it returns "null".
     *
     * @return TemperatureProperty object if available.
     */
    public TemperatureProperty getTemperatureProperty() {
        if (getLiveValueForKey("temperature") != null) {
            int temperature = (int) ((double)getLiveValueForKey("temperature"));
            return new TemperatureProperty(temperature, this);
        }
        return null;
    }

    /**
     * Returns the MQTT topic of the LiveUpdate.
     * @return the MQTT topic of the LiveUpdate
     */
    public String getTopic() {
        return topic;
    }

    /**
     * Creates a new LiveUpdate based on the properties of exsisting LiveUpdate
     * @param other the LiveUpdate to create the new LiveUpdate from
     */
    public LiveUpdate(LiveUpdate other) {
        this.id = other.getId();
        this.topic = other.getTopic();
        this.originSourceId = other.getOriginSourceId();
        this.domainType = other.getDomainType();
        // The properties map is shared with the source, not copied, and the position result is not
        // carried over.
        this.properties = other.getProperties();
        this.timestamp = other.timestamp;
    }

    /**
     * Creates a new LiveUpdate from a position result.
     * Wrap the positiion result in a LiveUpdate object, mapping the "deviceID" of the wireless lan controller 
     * to the id of the LiveUpdate, for matching with devices on the map
     * @param wlanPositionResult the wireless lan positionResult
     */
    public LiveUpdate(CiscoDNAEntry wlanPositionResult) {
        // The entry is kept as the position result, and its device id becomes the update id used
        // for matching locations.
        this.position = wlanPositionResult;
        this.id = wlanPositionResult.getDeviceId();
        properties.put("deviceId", wlanPositionResult.getDeviceId());
        properties.put("tenantId", wlanPositionResult.getTennantId());
    }
}
