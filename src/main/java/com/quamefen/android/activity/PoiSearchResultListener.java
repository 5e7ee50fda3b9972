/*
 * Receives Baidu POI search callbacks for MapSearchActivity. Detail results are only logged. A
 * list result without an error becomes one string map per POI, holding name, address, latitude and
 * longitude. The maps are appended to the shared results list, and then the adapter is notified.
 */
package com.quamefen.android.activity;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.quamefen.android.utils.Logger;

import java.util.HashMap;

class PoiSearchResultListener
  implements OnGetPoiSearchResultListener
{
  final MapSearchActivity mapSearchActivity;

  PoiSearchResultListener(MapSearchActivity paramMapSearchActivity)
  {
    this.mapSearchActivity = paramMapSearchActivity;
  }

  @Override
  public void onGetPoiDetailResult(PoiDetailResult paramPoiDetailResult)
  {
    Logger.logInfo(paramPoiDetailResult.toString());
  }

  @Override
  public void onGetPoiResult(PoiResult paramPoiResult)
  {
    // On a null or failed result, results stays as PoiSearchClickListener cleared it and the
    // adapter is not notified.
    if ((paramPoiResult == null) || (paramPoiResult.error != SearchResult.ERRORNO.NO_ERROR))
      return;
    // The loop exits only through the size check: with 3 POIs, i = 0 to 2 adds maps and i = 3
    // notifies and returns. With zero POIs it notifies at once. Coordinates are stored via
    // String.valueOf, so 39.915 becomes "39.915".
    for (int i = 0; ; i++)
    {
      if (i >= paramPoiResult.getAllPoi().size())
      {
        this.mapSearchActivity.adapter.notifyDataSetChanged();
        return;
      }
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("name", ((PoiInfo)paramPoiResult.getAllPoi().get(i)).name);
      localHashMap.put("address", ((PoiInfo)paramPoiResult.getAllPoi().get(i)).address);
      localHashMap.put("latitude", String.valueOf(((PoiInfo)paramPoiResult.getAllPoi().get(i)).location.latitude));
      localHashMap.put("longitude", String.valueOf(((PoiInfo)paramPoiResult.getAllPoi().get(i)).location.longitude));
      this.mapSearchActivity.results.add(localHashMap);
    }
  }
}
