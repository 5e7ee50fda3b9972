/*
 * Toolbar callbacks for the location picker. The second button opens MapSearchActivity with the
 * current city keyword. The third saves a picture of the map and returns the picked place; the
 * first and fourth buttons do nothing.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.uuid.UuidGenerator;
import com.quamefen.android.widget.HeadTitleCallback;

class MapToolbarListener implements HeadTitleCallback
{
	final ChatBaiDuLocationActivity activity;

	MapToolbarListener(ChatBaiDuLocationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFirstButtonClick(View view)
	{

	}

	@Override
	public void onSecondButtonClick(View view)
	{
		Intent startIntent = new Intent(activity.activity, MapSearchActivity.class);
		startIntent.putExtra("cityName", activity.searchKeyword);
		// Request code 1 identifies the search result when it returns to the picker.
		activity.startActivityForResult(startIntent, 1);
	}

	@Override
	public void onThirdButtonClick(View view)
	{

		// 获取地图截图：定位或选点得出地址之后才可发送
		if (!EmptyUtils.isBlank(activity.pickedAddress))
		{

			// A fresh UUID file name under the app's location directory is stored in title, which
			// SnapshotSaveTask reads as the save path and the returned filename.
			activity.title = AppUtils.getAppDirectory(activity.activity, "location") 
					+ "/" + UuidGenerator.generate() + ".jpg";
			new SnapshotSaveTask(this, activity, "地图截屏中，请稍等....").execute();
		}
	}

	@Override
	public void onFourthButtonClick(View view)
	{

	}
}
