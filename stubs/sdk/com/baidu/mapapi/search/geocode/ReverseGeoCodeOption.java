package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's point-to-address request: the point to name.
 */
public class ReverseGeoCodeOption
{
	LatLng location;

	public ReverseGeoCodeOption location(LatLng location)
	{
		this.location = location;
		return this;
	}
}
