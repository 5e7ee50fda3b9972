package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the Baidu location SDK's client. There is no location device: start() reports the
 * point set in the class path resource com/baidu/location/location.properties (the system
 * properties baidu.location.latitude / baidu.location.longitude override it), the way an
 * emulator's location is set. Fixes go to the registered listeners on the main thread, once, or
 * every scan span while started when the option's span is one second or more.
 */
public class LocationClient
{
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable()
	{
		@Override
		public void run()
		{
			BDLocation location = currentLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
			{
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000)
			{
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context)
	{
	}

	public void registerLocationListener(BDLocationListener listener)
	{
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option)
	{
		this.option = option;
	}

	public void start()
	{
		if (!started)
		{
			started = true;
			handler.post(report);
		}
	}

	public void stop()
	{
		started = false;
		handler.removeCallbacks(report);
	}

	private static BDLocation currentLocation()
	{
		Properties point = new Properties();
		try (InputStream in = LocationClient.class.getResourceAsStream("location.properties"))
		{
			point.load(in);
		} catch (IOException e)
		{
			throw new IllegalStateException("cannot read com/baidu/location/location.properties", e);
		}
		return new BDLocation(
				Double.parseDouble(System.getProperty("baidu.location.latitude", point.getProperty("latitude"))),
				Double.parseDouble(System.getProperty("baidu.location.longitude", point.getProperty("longitude"))));
	}
}
