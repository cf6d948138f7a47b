/*
 * Gson-mapped category with a key, a display value and custom fields; toString shows key and value
 * only in developer mode.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Locale;

public class Category implements MPModelBase {

	@SerializedName("key")
	public String key;

	@SerializedName("value")
	public String value;

	@SerializedName("fields")
	public HashMap<String, DataField> fields;

	public int internalId;

	public DataField getField(String key) {
		return (fields != null && key != null) ? fields.get(key) : null;
	}

	public HashMap<String, DataField> getFields() {
		return fields;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public boolean isEqualTo(Category category) {
		return isEqualTo(category.value);
	}


	@Override
	public String toString() {
		if (dbglog.isDeveloperMode()) {
			return key + " - " + value;
		} else return super.toString();
	}

	/**
	 * Both sides are lowercased and have spaces replaced by hyphens, so "Food Court" matches
	 * "food-court". A null argument gives false, while a null own value would throw.
	 */
	public boolean isEqualTo(String categoryValue) {
		boolean result = false;
		if (categoryValue != null) {
			categoryValue = categoryValue.toLowerCase(Locale.ROOT).replace(" ", "-");
			String myCategoryValue = value.toLowerCase(Locale.ROOT).replace(" ","-");
			result = categoryValue.equalsIgnoreCase(myCategoryValue);
		}
		return result;
	}
}
