package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's map controller of a MapView. It draws no map: it holds what the
 * app sets (map type, location layer, status, location marker, touch listener) and hands it back,
 * and a snapshot is a plain bitmap of the view's size, delivered on the main thread.
 */
public class BaiduMap
{
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMapTouchListener
	{
		void onTouch(MotionEvent event);
	}

	public interface SnapshotReadyCallback
	{
		void onSnapshotReady(Bitmap bitmap);
	}

	final MapView view;
	private int mapType = MAP_TYPE_NORMAL;
	private boolean myLocationEnabled;
	private MapStatus mapStatus = new MapStatus(new LatLng(0, 0), 12f);
	private MyLocationData locationData;
	private OnMapTouchListener touchListener;

	BaiduMap(MapView view)
	{
		this.view = view;
	}

	public void setMapType(int mapType)
	{
		this.mapType = mapType;
	}

	public int getMapType()
	{
		return mapType;
	}

	public void setMyLocationEnabled(boolean enabled)
	{
		this.myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled()
	{
		return myLocationEnabled;
	}

	public void setMapStatus(MapStatusUpdate update)
	{
		mapStatus = update.applyTo(mapStatus);
	}

	/** Moves at once; there is no animation to run. */
	public void animateMapStatus(MapStatusUpdate update)
	{
		setMapStatus(update);
	}

	public MapStatus getMapStatus()
	{
		return mapStatus;
	}

	public void setMyLocationData(MyLocationData data)
	{
		this.locationData = data;
	}

	public MyLocationData getLocationData()
	{
		return locationData;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener)
	{
		this.touchListener = listener;
	}

	OnMapTouchListener getOnMapTouchListener()
	{
		return touchListener;
	}

	public Projection getProjection()
	{
		return new Projection(this);
	}

	public void snapshot(final SnapshotReadyCallback callback)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
						Bitmap.Config.ARGB_8888);
				view.draw(new Canvas(bitmap));
				callback.onSnapshotReady(bitmap);
			}
		});
	}
}
