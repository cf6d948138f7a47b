package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

/**
 * A labelled value with a type. The two-argument constructor defaults the type to "text".
 */
public class DataField implements MPModelBase {

	public static final String DEFAULT_TYPE = "text";

    /**
     * Deprecated, use getText() instead.
     * @return text
     */
    @Deprecated
    public String getName() {
        return text;
    }
    public String getText() {
        return text;
    }
	public String getValue() {
		return value;
	}
    public String getType() {
        return type;
    }

    /**
     * Text is the label put in front of the value.
     */
    @SerializedName("text")
    private final String text;
    /**
     * The content of the field
     */
    @SerializedName("value")
    private final String value;

    /**
     * The type of the value.
     */
    @SerializedName("type")
    private String type;

	public DataField(String text, String value) {
		this.text = text;
		this.value = value;
        this.type = DEFAULT_TYPE;
	}

    /**
     * type is stored as given and may be null.
     */
    public DataField(String text, String value, String type) {
        this.text = text;
        this.value = value;
        this.type = type;
    }

    @Override
    public String toString() {
        // Field contents are only shown in developer mode.
        if (dbglog.isDeveloperMode()) {
            return "text: " + text + ", value: " + value + ", type: " + type;
        }
        else return super.toString();
    }
}
