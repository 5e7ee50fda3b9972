/*
 * Handles the first location fix for the map picker. It stops the location client and records the
 * fix as both the start and the picked coordinates. It then marks the fix on the map and starts a
 * lookup for those coordinates.
 */
package com.quamefen.android.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;

public class LocationReceiver implements BDLocationListener
{

	@Override
	public void onReceiveLocation(BDLocation location)
	{
		if (location != null)
		{
			// Receive Location
			activity.locationClient.stop();
			activity.startLatitude = location.getLatitude();
			activity.startLongitude = location.getLongitude();
			activity.pickedLatitude = activity.startLatitude;
			activity.pickedLongitude = activity.startLongitude;

			// 在地图上显示当前位置
			MyLocationData locData = new MyLocationData.Builder()
					.latitude(activity.startLatitude).longitude(activity.startLongitude).build();

			activity.baiduMap.setMyLocationData(locData);
			activity.searchLocation(activity.pickedLatitude, activity.pickedLongitude);
		}

	}

	final ChatBaiDuLocationActivity activity;
	
	public LocationReceiver(ChatBaiDuLocationActivity activity)
	{
		this.activity = activity;
	}


}
