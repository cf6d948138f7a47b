/*
 * Maps a latitude/longitude onto a unit square with the spherical Mercator formula, with x growing
 * eastward and y growing southward.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.LatLng;

public final class MercatorProjection
{
	public final double scaleX;
	public final double scaleY;

	public MercatorProjection()
	{
		this.scaleX = 1d;
		this.scaleY = 1d;
	}

	public final DoublePoint project( LatLng latLng )
	{
		double x = 0.5d + ( latLng.longitude * ( 1 / 360d ) );
		double sinY = Math.sin(Math.toRadians( latLng.latitude ) );
		// Half the log ratio equals atanh(sin lat), so at latitude 0 it is 0 and y comes out as
		// 0.5.
		double log = 0.5d * Math.log( ( 1 + sinY ) / ( 1 - sinY ) ) * ( -1 * ( 1 / ( 2d * Math.PI ) ) );
		double y = 0.5d + log;
		return new DoublePoint( x * scaleX, y * scaleX );
	}
}
