/*
 * Starts a new POI search in the current city. It clears the previous results, then asks poiSearch
 * for up to 20 hits matching the search box text within cityName. The hits arrive later through
 * PoiSearchResultListener.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;

class PoiSearchClickListener
  implements View.OnClickListener
{
  final MapSearchActivity mapSearchActivity;

  PoiSearchClickListener(MapSearchActivity paramMapSearchActivity)
  {
    this.mapSearchActivity = paramMapSearchActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.mapSearchActivity.results.clear();
    this.mapSearchActivity.poiSearch.searchInCity(new PoiCitySearchOption().city(this.mapSearchActivity.cityName).keyword(this.mapSearchActivity.searchEdit.getText().toString()).pageCapacity(20));
  }
}
