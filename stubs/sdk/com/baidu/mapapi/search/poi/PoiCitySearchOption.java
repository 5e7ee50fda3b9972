package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu map SDK's search-in-city request: places of the city whose name holds the
 * keyword, at most pageCapacity of them.
 */
public class PoiCitySearchOption
{
	String city;
	String keyword;
	int pageCapacity = 10;

	public PoiCitySearchOption city(String city)
	{
		this.city = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword)
	{
		this.keyword = keyword;
		return this;
	}

	public PoiCitySearchOption pageCapacity(int pageCapacity)
	{
		this.pageCapacity = pageCapacity;
		return this;
	}
}
