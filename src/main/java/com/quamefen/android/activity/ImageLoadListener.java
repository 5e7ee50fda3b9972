/*
 * Links an image loader's progress to the image viewer. The loading dialog is shown when loading
 * starts and cancelled on completion, failure or cancellation. A loaded bitmap goes into the
 * activity's imageView; a failure closes the activity and shows a toast.
 */
package com.quamefen.android.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.quamefen.android.utils.AppUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener
{
	final ChatViewImgActivity activity;

	ImageLoadListener(ChatViewImgActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String uri, View view)
	{
		activity.loadingDialog.show();
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap loadedImage)
	{
		activity.loadingDialog.cancel();
		activity.imageView.setImageBitmap(loadedImage);
	}

	@Override
	public void onLoadingFailed(String uri, View view, FailReason reason)
	{
		activity.loadingDialog.cancel();
		activity.finish();
		// The toast uses the static ChatViewImgActivity.instance as context, not the activity
		// field used elsewhere.
		AppUtils.showToast(ChatViewImgActivity.instance, "下载失败");
	}

	@Override
	public void onLoadingCancelled(String uri, View view)
	{

		activity.loadingDialog.cancel();
	}
}
