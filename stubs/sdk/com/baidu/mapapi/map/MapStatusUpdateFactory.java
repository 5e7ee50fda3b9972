package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's factory of map status changes: a new centre, or a whole status.
 */
public class MapStatusUpdateFactory
{
	public static MapStatusUpdate newLatLng(LatLng target)
	{
		return new MapStatusUpdate(new MapStatus.Builder().target(target).build());
	}

	public static MapStatusUpdate newMapStatus(MapStatus status)
	{
		return new MapStatusUpdate(status);
	}
}
