/*
 * Click handler that acts only once a picked address exists. It shows a progress dialog, picks a
 * new UUID-named .jpg path under the app's location directory and asks the Baidu map for a
 * snapshot. SnapshotReadyHandler then saves and returns that snapshot.
 */
package com.quamefen.android.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.uuid.UuidGenerator;

class SnapshotClickListener implements View.OnClickListener
{
	final ChatBaiDuLocationActivity activity;

	SnapshotClickListener(ChatBaiDuLocationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{

		// 获取地图截图：定位或选点得出地址之后才可发送
		if (!EmptyUtils.isBlank(activity.pickedAddress))
		{
			// The dialog is passed on so SnapshotReadyHandler can dismiss it when the image
			// arrives.
			ProgressDialog progressDialog = ProgressDialog.show(activity, null, "地图截屏中，请稍等....");
			activity.title = AppUtils.getAppDirectory(activity.activity, "location") 
					+ "/" + UuidGenerator.generate() + ".jpg";
			activity.baiduMap.snapshot(new SnapshotReadyHandler(this, progressDialog));
		}

	}

}
