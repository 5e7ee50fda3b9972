/*
 * Post-processes chat images that the image loader fetched for SearchChatContentAdapter. Only
 * completion is handled. The bitmap is cropped with bounds of 100 and 150 dp, converted to pixels
 * through the adapter's activity, then given rounded corners of radius 10 and put into the target
 * ImageView. Start, cancel and failure leave the view as the loader set it.
 */
package com.quamefen.android.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.image.BitmapUtils;

class SearchChatImageLoadListener implements ImageLoadingListener {
	final SearchChatContentAdapter adapter;

	SearchChatImageLoadListener(SearchChatContentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Nothing is drawn for a null or recycled bitmap, since it cannot be cropped.
		if (loadedImage != null && !loadedImage.isRecycled()) {
			int min = AppUtils.dipToPx(adapter.activity, 100);
			int max = AppUtils.dipToPx(adapter.activity, 150);
			Bitmap cropBitmap = BitmapUtils.cropBitmap(loadedImage, min, max,adapter.activity);
			((ImageView) view).setImageBitmap(BitmapUtils.roundCorners(cropBitmap, 10));
		}
	}

}
