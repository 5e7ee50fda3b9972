package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's map view: a plain view (inflatable from a layout) that draws no
 * tiles and has no lifecycle work to do. It owns one BaiduMap; a touch goes to the map's touch
 * listener, and dragging pans the map centre by the distance the finger moved.
 */
public class MapView extends View
{
	private final BaiduMap map = new BaiduMap(this);
	private float lastX, lastY;

	public MapView(Context context)
	{
		super(context);
	}

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public BaiduMap getMap()
	{
		return map;
	}

	/** There are no zoom controls to show or hide. */
	public void showZoomControls(boolean show)
	{
	}

	public void onResume()
	{
	}

	public void onPause()
	{
	}

	public void onDestroy()
	{
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			// The map follows the finger, so the centre moves the opposite way.
			MapStatus status = map.getMapStatus();
			LatLng target = Projection.offset(status.target, lastX - event.getX(), lastY - event.getY(), status.zoom);
			map.setMapStatus(MapStatusUpdateFactory.newLatLng(target));
		}
		lastX = event.getX();
		lastY = event.getY();
		if (map.getOnMapTouchListener() != null)
		{
			map.getOnMapTouchListener().onTouch(event);
		}
		return true;
	}
}
