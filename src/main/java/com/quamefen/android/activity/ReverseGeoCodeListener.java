/*
 * Receives the address for a reverse geocode lookup and stores it as both the start and the picked
 * address. The city is kept as the search keyword that MapToolbarListener passes to
 * MapSearchActivity. Forward geocode results are ignored.
 */
package com.quamefen.android.activity;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class ReverseGeoCodeListener implements OnGetGeoCoderResultListener
{
	final ChatBaiDuLocationActivity activity;

	ReverseGeoCodeListener(ChatBaiDuLocationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result)
	{

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
	{
		// On error or null the previous address stays, so if none was set before, the snapshot
		// actions remain disabled.
		if (null == result || result.error != SearchResult.ERRORNO.NO_ERROR)
		{
			return;
		} else
		{
			activity.startAddress = result.getAddress();
			activity.pickedAddress=activity.startAddress;
			activity.searchKeyword = result.getAddressDetail().city;
			activity.adapter.notifyDataSetChanged();
		}
	}
}
