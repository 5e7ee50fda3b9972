/*
 * Click handler that returns the picker to its start location. It selects row 0 and copies the
 * start coordinates and address back into the picked fields. It then moves the map there and
 * clears locationPending.
 */
package com.quamefen.android.activity;

import android.view.View;

class ResetLocationListener implements View.OnClickListener
{
	final ChatBaiDuLocationActivity activity;

	ResetLocationListener(ChatBaiDuLocationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{

		activity.adapter.setSelectedPosition(0);
		activity.pickedLatitude = activity.startLatitude;
		activity.pickedLongitude = activity.startLongitude;
		activity.pickedAddress = activity.startAddress;
		activity.moveMapTo(activity.pickedLatitude, activity.pickedLongitude);
		activity.locationPending = false;
	}

}
