/*
 * Gson-mapped id and name of a data set; the private constructor leaves creation to Gson.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

/**
 * Helper class used to parse data sets.
 */
public class DataSet implements MPModelBase {
	@SerializedName("id")
	private String mId;

	@SerializedName("name")
	private String mName;

	private DataSet() {
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

}
