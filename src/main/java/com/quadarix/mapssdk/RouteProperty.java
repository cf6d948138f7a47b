package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for various properties for either steps, legs or routes. Examples of such properties are distance, or duration.
 */
public class RouteProperty implements MPModelBase {

    /**
     * The numeric value. RouteLeg and RouteStep read it as meters for distance and seconds for
     * duration.
     */
    @SerializedName("value")
    private float value;

    // Text representation of this route property.
    @SerializedName("text")
    private String text;

    // Time zone information for this route property.
    @SerializedName("time_zone")
    private String timeZone;

    /**
     * text and timeZone stay null.
     */
    public RouteProperty(float value){
        this.value = value;
    }

    /**
     * Construct from given parameters.
     *
     * @param value value for this property
     * @param text text representation for this property
     * @param timeZone timezone for this property
     */
    public RouteProperty(float value, String text, String timeZone){
        this.value = value;
        this.text = text;
        this.timeZone = timeZone;
    }

    // Copy constructor.
    public RouteProperty(RouteProperty o) {
        // Field-by-field copy. The strings are immutable, so sharing them is harmless.
        this.value = o.value;
        this.text = o.text;
        this.timeZone = o.timeZone;
    }

    /**
     * Get the property as a text.
     *
     * @return text representation as a String
     */
    public String getText() {
        return this.text;
    }

    /**
     * Get the time zone for this property.
     *
     * @return time zone as a String
     */
    public String getTimeZone(){
        return this.timeZone;
    }

    /**
     * Get the numeric value for this property.
     * @return the value of this property
     */
    public float getValue(){
        return this.value;
    }

    /**
     * Set the numeric value for this property.
     * @param value the value to set for this property
     */
    public void setValue(float value){
        // Only the number changes. text keeps its old value and may no longer match it.
        this.value = value;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
