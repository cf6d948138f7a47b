/*
 * Gson-mapped name, aliases and custom fields of a building; getField returns null when fields or
 * key is null.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class BuildingInfo implements MPModelBase {

	@SerializedName("name")
	public String name;

	@SerializedName("aliases")
	public String[] aliases;

	@SerializedName("fields")
	public HashMap<String, DataField> fields;

	public String[] getAliases() {
		return aliases;
	}

	public DataField getField(String key) {
		return (fields != null && key != null) ? fields.get(key) : null;
	}

	public HashMap<String, DataField> getFields() {
		return fields;
	}

	public String getName() {
		return name;
	}
}
