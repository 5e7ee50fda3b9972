/*
 * Receives image-loader events for the document details screen. Only when a bitmap actually
 * arrives does it show the bitmap in pictureView, mark the image as loaded and record its URI in
 * fileUrl.
 */
package com.quamefen.android.activity.documentlibrary;

import android.graphics.Bitmap;
import android.view.View;

class DocumentDetailsImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final DocumentDetailsActivity activity;

    DocumentDetailsImageLoadListener(DocumentDetailsActivity activity) {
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
        // A null bitmap leaves imageLoaded and fileUrl untouched, and the start, failure and
        // cancel events change nothing either.
        if (loadedImage != null) {
            activity.pictureView.setImageBitmap(loadedImage);
            activity.imageLoaded = true;
            activity.fileUrl = imageUri;
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
