package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's screen/coordinate conversion. The view's centre shows the map
 * status target; at zoom level z one pixel spans 2^(18 - z) metres.
 */
public class Projection
{
	private static final double METRES_PER_DEGREE = 111320;

	private final BaiduMap map;

	Projection(BaiduMap map)
	{
		this.map = map;
	}

	/** The point dx pixels right of and dy pixels below the given one, at the given zoom. */
	static LatLng offset(LatLng from, double dx, double dy, float zoom)
	{
		double metres = Math.pow(2, 18 - zoom);
		return new LatLng(from.latitude - dy * metres / METRES_PER_DEGREE, from.longitude + dx * metres
				/ (METRES_PER_DEGREE * Math.cos(Math.toRadians(from.latitude))));
	}

	public LatLng fromScreenLocation(Point point)
	{
		MapStatus status = map.getMapStatus();
		return offset(status.target, point.x - map.view.getWidth() / 2, point.y - map.view.getHeight() / 2,
				status.zoom);
	}
}
