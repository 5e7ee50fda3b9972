package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's map status change: the status to move to, where unset values
 * keep the map's current ones (see MapStatus).
 */
public class MapStatusUpdate
{
	final MapStatus status;

	MapStatusUpdate(MapStatus status)
	{
		this.status = status;
	}

	MapStatus applyTo(MapStatus current)
	{
		return new MapStatus(status.target != null ? status.target : current.target,
				Float.isNaN(status.zoom) ? current.zoom : status.zoom);
	}
}
