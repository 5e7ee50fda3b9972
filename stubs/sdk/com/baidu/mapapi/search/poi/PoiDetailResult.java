package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK's place detail result. The stand-in search never asks for
 * details, so none is ever made; the type is here for the listener interface.
 */
public class PoiDetailResult extends SearchResult
{
}
