package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's address-to-point result. The app never geocodes an address, so
 * none is ever made; the type is here for the listener interface.
 */
public class GeoCodeResult extends SearchResult
{
}
