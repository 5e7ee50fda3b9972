package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's place entry in a search result: name, address, city and
 * location of one place.
 */
public class PoiInfo
{
	public String name;
	public String address;
	public String city;
	public LatLng location;
}
