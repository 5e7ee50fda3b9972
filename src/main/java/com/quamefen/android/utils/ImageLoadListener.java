/*
 * Image-loader callback that places a successfully loaded bitmap into the given ImageView; start,
 * failure and cancellation do nothing, so the view keeps whatever it showed.
 * AppUtils.loadBigPhotoWithListener uses it with loadImage.
 */
package com.quamefen.android.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	private final ImageView imageView;

	ImageLoadListener(ImageView imageView){
		this.imageView=imageView;
	}
	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
