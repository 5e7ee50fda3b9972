/*
 * Completes the snapshot started by SnapshotClickListener. It saves the bitmap to the path held in
 * the activity's title field. It returns the address, coordinates and file name as string extras
 * with RESULT_OK, then closes the activity and dismisses the progress dialog.
 */
package com.quamefen.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap.SnapshotReadyCallback;

class SnapshotReadyHandler implements SnapshotReadyCallback
{
	final SnapshotClickListener clickListener;

	SnapshotReadyHandler(SnapshotClickListener clickListener, ProgressDialog dialog) 
	{
		this.clickListener = clickListener;
		this.progressDialog = dialog;
	}

	private final ProgressDialog progressDialog;

	@Override
	public void onSnapshotReady(Bitmap bitmap)
	{

		// The file is written first, so the filename extra refers to the saved image.
		ChatBaiDuLocationActivity.saveBitmap(bitmap, clickListener.activity.title);

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("address", clickListener.activity.pickedAddress);
		bundle.putString("latitude", String.valueOf(clickListener.activity.pickedLatitude));
		bundle.putString("longitude", String.valueOf(clickListener.activity.pickedLongitude));
		bundle.putString("filename", clickListener.activity.title);
		intent.putExtras(bundle);

		clickListener.activity.activity.setResult(Activity.RESULT_OK, intent);
		clickListener.activity.finish();
		// The dialog is dismissed last, after finish has been requested.
		progressDialog.dismiss();
	}
}
