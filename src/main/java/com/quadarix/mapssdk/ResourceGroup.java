package com.quadarix.mapssdk;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Resource group defines a set of resources of a specific type
 */
public final class ResourceGroup
{
	/**
	 * Type of resources
	 */
	@SerializedName("type")
	public UrlResourceGroupType type;

	/**
	 * Estimated size of total resources of this type
	 */
	@SerializedName("estimatedSize")
	public long estimatedSize;

	/**
	 * List of resource URLs
	 */
	@SerializedName("urls")
	public List<String> urls;

	public final List<String> getUrls()
	{
		// Created lazily and stored, so callers never get null and items they add are kept.
		if ( urls == null )
		{
			urls = new ArrayList<>();
		}

		return urls;
	}
}
