package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's point-to-address result: the address of the place found, and
 * its parts (the city).
 */
public class ReverseGeoCodeResult extends SearchResult
{
	public static class AddressComponent
	{
		public String city;
	}

	private final String address;
	private final AddressComponent addressDetail = new AddressComponent();

	ReverseGeoCodeResult(PoiInfo place)
	{
		address = place.address;
		addressDetail.city = place.city;
	}

	public String getAddress()
	{
		return address;
	}

	public AddressComponent getAddressDetail()
	{
		return addressDetail;
	}
}
