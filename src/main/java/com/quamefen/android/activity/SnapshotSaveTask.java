/*
 * Snapshot path used by the toolbar's third button. The map container's drawing cache is captured
 * as a bitmap and saved to the path in title. The result is then returned with the same address,
 * coordinate and filename extras that SnapshotReadyHandler uses.
 */
package com.quamefen.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.quamefen.android.task.BaseAsyncTask;

class SnapshotSaveTask extends BaseAsyncTask<String, String, Bitmap>
{
	final MapToolbarListener clickListener;

	SnapshotSaveTask(MapToolbarListener clickListener, Context context, String dialogText)
	{
		super(context, dialogText);
		this.clickListener = clickListener;
	}

	@Override
	protected Bitmap runTask(String... params)
	{
		// The drawing cache must be enabled before getDrawingCache returns the container's current
		// image.
		clickListener.activity.mapContainer.setDrawingCacheEnabled(true);
		return clickListener.activity.mapContainer.getDrawingCache();
	}

	@Override
	protected void onResult(Bitmap bmp)
	{
		// A null or recycled bitmap skips saving and leaves the activity open with no result set.
		if (bmp != null && !bmp.isRecycled())
		{
			ChatBaiDuLocationActivity.saveBitmap(bmp, clickListener.activity.title);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("address", clickListener.activity.pickedAddress);
			bundle.putString("latitude", String.valueOf(clickListener.activity.pickedLatitude));
			bundle.putString("longitude", String.valueOf(clickListener.activity.pickedLongitude));
			bundle.putString("filename", clickListener.activity.title);
			intent.putExtras(bundle);
			clickListener.activity.activity.setResult(Activity.RESULT_OK, intent);
			clickListener.activity.finish();
		}
	}
}
