/*
 * When a finger lifts from the map, takes the coordinates at the map view's centre as the picked
 * point. It marks that point as the current location, moves the map there and resets the place
 * list selection to position 0.
 */
package com.quamefen.android.activity;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap.OnMapTouchListener;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

class MapTouchHandler implements OnMapTouchListener {
		final ChatBaiDuLocationActivity activity;
		MapTouchHandler(ChatBaiDuLocationActivity activity) {
			this.activity=activity;
		}
		@Override
		public void onTouch(MotionEvent me) {
			switch (me.getAction()) {
			// Touch-down and any other action are ignored.
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:

				activity.adapter.setSelectedPosition(0);
				// 手指松开时取地图中心点的坐标
				int x = activity.mapView.getWidth() / 2;
				// The centre pixel, for example (540, 800) in a 1080x1600 view, is converted to
				// latitude and longitude through the map projection.
				int y = activity.mapView.getHeight() / 2;
				Point point = new Point(x, y);
				LatLng ll = activity.baiduMap.getProjection().fromScreenLocation(point);

				activity.pickedLatitude = ll.latitude;
				activity.pickedLongitude = ll.longitude;
				MyLocationData locData = new MyLocationData.Builder()
						.latitude(activity.pickedLatitude).longitude(activity.pickedLongitude).build();
				activity.baiduMap.setMyLocationData(locData);
				activity.moveMapTo(ll.latitude, ll.longitude);
				break;

			}

		}
	}
