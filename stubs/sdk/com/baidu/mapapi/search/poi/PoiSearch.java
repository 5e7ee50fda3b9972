package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's place search. It searches the place list of
 * com/baidu/places.txt (see Places) and delivers the result to the listener on the main thread, as
 * an answer from the search service would arrive; nothing is delivered after destroy().
 */
public class PoiSearch
{
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	public static PoiSearch newInstance()
	{
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener)
	{
		this.listener = listener;
	}

	/** Places within the radius whose name holds the keyword, nearest first. */
	public boolean searchNearby(final PoiNearbySearchOption option)
	{
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiInfo place : Places.all())
		{
			if (place.name.contains(option.keyword) && Places.distance(option.location, place.location) <= option.radius)
			{
				found.add(place);
			}
		}
		Collections.sort(found, new Comparator<PoiInfo>()
		{
			@Override
			public int compare(PoiInfo a, PoiInfo b)
			{
				return Double.compare(Places.distance(option.location, a.location),
						Places.distance(option.location, b.location));
			}
		});
		deliver(found, option.pageCapacity);
		return true;
	}

	/** Places of the city whose name holds the keyword, in list order. */
	public boolean searchInCity(PoiCitySearchOption option)
	{
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiInfo place : Places.all())
		{
			if (place.city.equals(option.city) && place.name.contains(option.keyword))
			{
				found.add(place);
			}
		}
		deliver(found, option.pageCapacity);
		return true;
	}

	private void deliver(List<PoiInfo> found, int pageCapacity)
	{
		final PoiResult result = new PoiResult(found.subList(0, Math.min(pageCapacity, found.size())));
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (!destroyed && listener != null)
				{
					listener.onGetPoiResult(result);
				}
			}
		});
	}

	public void destroy()
	{
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
	}
}
