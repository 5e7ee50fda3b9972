/*
 * Shows a loaded preview bitmap in the details activity's pictureView and sets imageLoaded. Unlike
 * DocumentDetailsImageLoadListener, it leaves fileUrl unchanged.
 */
package com.quamefen.android.activity.documentlibrary;

import android.graphics.Bitmap;
import android.view.View;

class DocumentPreviewImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final DocumentDetailsActivity activity;

    DocumentPreviewImageLoadListener(DocumentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only a non-null bitmap changes state; the start, failure and cancel events are ignored.
        if (loadedImage != null) {
            activity.pictureView.setImageBitmap(loadedImage);
            activity.imageLoaded = true;
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
