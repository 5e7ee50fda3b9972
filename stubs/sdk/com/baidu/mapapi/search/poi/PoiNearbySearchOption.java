package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's nearby search request: places whose name holds the keyword,
 * within radius metres of location, at most pageCapacity of them.
 */
public class PoiNearbySearchOption
{
	int radius;
	LatLng location;
	String keyword;
	int pageCapacity = 10;

	public PoiNearbySearchOption radius(int radius)
	{
		this.radius = radius;
		return this;
	}

	public PoiNearbySearchOption location(LatLng location)
	{
		this.location = location;
		return this;
	}

	public PoiNearbySearchOption keyword(String keyword)
	{
		this.keyword = keyword;
		return this;
	}

	public PoiNearbySearchOption pageCapacity(int pageCapacity)
	{
		this.pageCapacity = pageCapacity;
		return this;
	}
}
