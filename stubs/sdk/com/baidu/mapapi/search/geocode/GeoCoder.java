package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

/**
 * Stand-in for the Baidu map SDK's geocoder. A point is named by the nearest place of
 * com/baidu/places.txt (see Places); the result goes to the listener registered when it is
 * delivered, on the main thread, as an answer from the geocoding service would arrive.
 */
public class GeoCoder
{
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance()
	{
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener)
	{
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option)
	{
		PoiInfo nearest = null;
		for (PoiInfo place : Places.all())
		{
			if (nearest == null
					|| Places.distance(option.location, place.location) < Places.distance(option.location, nearest.location))
			{
				nearest = place;
			}
		}
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(nearest);
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null)
				{
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}
}
