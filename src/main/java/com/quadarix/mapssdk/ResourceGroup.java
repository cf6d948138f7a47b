package com.quadarix.mapssdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Resource group defines a set of resources of a specific type
 */
public final class ResourceGroup
{
	/**
	 * Type of resources
	 */
	@e.d.c.b0.b("type")
	public UrlResourceGroupType type;

	/**
	 * Estimated size of total resources of this type
	 */
	@e.d.c.b0.b("estimatedSize")
	public long estimatedSize;

	/**
	 * List of resource URLs
	 */
	@e.d.c.b0.b("urls")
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
