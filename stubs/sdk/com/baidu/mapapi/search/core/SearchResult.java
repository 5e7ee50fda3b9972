package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK's base of search results: the error code of the search.
 */
public class SearchResult
{
	public enum ERRORNO
	{
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
