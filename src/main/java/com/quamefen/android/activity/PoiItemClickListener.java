/*
 * Handles a tap on a place in the picker list. Unless the activity is read-only, the row's
 * coordinates and address become the picked place and the row is highlighted. A lookup for that
 * point starts, and locationPending is set.
 */
package com.quamefen.android.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class PoiItemClickListener implements AdapterView.OnItemClickListener
{
	final ChatBaiDuLocationActivity activity;

	PoiItemClickListener(ChatBaiDuLocationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (!activity.readOnlyMode)
		{
			HashMap<String, String> data = activity.adapter.getItemMap(position);
			activity.adapter.setSelectedPosition(position);
			// Coordinates are stored in the row map as strings, as PoiSearchListener builds them,
			// so they are parsed back here.
			activity.pickedLatitude = Double.valueOf(data.get("latitude"));
			activity.pickedLongitude = Double.valueOf(data.get("longitude"));
			activity.pickedAddress = data.get("address");
			activity.searchLocation(activity.pickedLatitude, activity.pickedLongitude);
			activity.adapter.notifyDataSetChanged();
			activity.locationPending = true;

		}
	}
}
