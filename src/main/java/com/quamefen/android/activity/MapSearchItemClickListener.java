/*
 * Returns the tapped POI from MapSearchActivity to its caller. The adapter's map for the position
 * supplies latitude, longitude and address as strings in a Bundle. The intent is set as a
 * RESULT_OK result and the search screen finishes.
 */
package com.quamefen.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class MapSearchItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MapSearchActivity mapSearchActivity;

  MapSearchItemClickListener(MapSearchActivity paramMapSearchActivity)
  {
    this.mapSearchActivity = paramMapSearchActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    HashMap localHashMap = this.mapSearchActivity.adapter.getItemMap(paramInt);
    // ChatBaiDuLocationActivity is not started here. The intent serves only as the result data the
    // caller receives.
    Intent localIntent = new Intent(this.mapSearchActivity.activity, ChatBaiDuLocationActivity.class);
    Bundle localBundle = new Bundle();
    localBundle.putString("latitude", (String)localHashMap.get("latitude"));
    localBundle.putString("longitude", (String)localHashMap.get("longitude"));
    localBundle.putString("address", (String)localHashMap.get("address"));
    localIntent.putExtras(localBundle);
    // The result is set before finish so that it is delivered when the activity closes.
    this.mapSearchActivity.activity.setResult(Activity.RESULT_OK, localIntent);
    this.mapSearchActivity.finish();
  }
}
