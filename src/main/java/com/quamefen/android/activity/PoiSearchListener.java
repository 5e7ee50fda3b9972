/*
 * Turns a nearby-place search result into rows of the picker list. A successful result first adds
 * a row for the current picked position, labelled "[位置]". One row then follows for each returned
 * place, each a map of name, address, latitude and longitude as strings. Errors and null results
 * add nothing.
 */
package com.quamefen.android.activity;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.quamefen.android.utils.Logger;

import java.util.HashMap;

class PoiSearchListener implements OnGetPoiSearchResultListener
{
	final ChatBaiDuLocationActivity activity;

	PoiSearchListener(ChatBaiDuLocationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result)
	{
		Logger.logInfo(result.toString());
	}

	@Override
	public void onGetPoiResult(PoiResult result)
	{
		if (null == result || result.error != SearchResult.ERRORNO.NO_ERROR)
		{
			return;
		} else
		{
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("name", "[位置]");
			data.put("address", activity.pickedAddress);
			// Concatenating with an empty string turns the double into text, for example 39.9 into
			// "39.9", which PoiItemClickListener parses back with Double.valueOf.
			data.put("latitude", activity.pickedLatitude + "");
			data.put("longitude", activity.pickedLongitude + "");
			// Rows are appended to searchResults, so earlier rows stay unless they are cleared
			// elsewhere.
			activity.searchResults.add(data);
			for (int i = 0; i < result.getAllPoi().size(); i++)
			{
				HashMap<String, String> data1 = new HashMap<String, String>();
				data1.put("name", result.getAllPoi().get(i).name);
				data1.put("address", result.getAllPoi().get(i).address);
				data1.put("latitude", result.getAllPoi().get(i).location.latitude + "");
				data1.put("longitude", result.getAllPoi().get(i).location.longitude + "");
				activity.searchResults.add(data1);
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}
