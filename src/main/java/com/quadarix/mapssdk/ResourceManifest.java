package com.quadarix.mapssdk;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * The ResourceManifest defines resources needed by the QuadaRix SDK
 */
public class ResourceManifest
{
	private static final String	TAG	= "ck";

	/**
	 * Total estimated size of all resources
	 */
	@SerializedName("totalEstimatedSize")
	public long totalEstimatedSize;
	/**
	 * Different types and groups of resources
	 */
	@SerializedName("resources")
	public List<ResourceGroup> resources;

	/**
	 * Retrieve a specific group of resources, identified by {@see UrlResourceGroupType}
	 * @param type Type of resource groups to retrieve
	 * @return ResourceGroup matching type
	 */
	public final ResourceGroup getResourceGroup( UrlResourceGroupType type )
	{
		// Throws if resources was never set. When several groups share a type, the first one is
		// returned.
		for ( ResourceGroup group : resources )
		{
			// If matching group is found
			if ( group.type == type )
			{
				return group;
			}
		}

		// null when no group has the requested type.
		return null;
	}
}
