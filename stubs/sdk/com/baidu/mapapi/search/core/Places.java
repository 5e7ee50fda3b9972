package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Not a Baidu class: the place list the search stand-ins (PoiSearch, GeoCoder) answer from, read
 * from the class path resource com/baidu/places.txt (one place a line: name, address, city,
 * latitude, longitude, tab-separated; # starts a comment).
 */
public final class Places
{
	private static List<PoiInfo> places;

	private Places()
	{
	}

	public static synchronized List<PoiInfo> all()
	{
		if (places == null)
		{
			List<PoiInfo> list = new ArrayList<PoiInfo>();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					Places.class.getResourceAsStream("/com/baidu/places.txt"), StandardCharsets.UTF_8)))
			{
				String line;
				while ((line = reader.readLine()) != null)
				{
					if (line.trim().isEmpty() || line.startsWith("#"))
					{
						continue;
					}
					String[] f = line.split("\t");
					PoiInfo info = new PoiInfo();
					info.name = f[0];
					info.address = f[1];
					info.city = f[2];
					info.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
					list.add(info);
				}
			} catch (IOException e)
			{
				throw new IllegalStateException("cannot read com/baidu/places.txt", e);
			}
			places = list;
		}
		return places;
	}

	/** Great-circle distance in metres. */
	public static double distance(LatLng a, LatLng b)
	{
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(h));
	}
}
