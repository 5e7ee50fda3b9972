/*
 * Image-loading listener that keeps a reference to the star-collect details activity. Each of its
 * four callbacks is empty, so the start, failure, completion or cancellation of a load causes no
 * action.
 */
package com.quamefen.android.activity.starcollect;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CollectImageLoadListener implements ImageLoadingListener {
    final StarCollectDetailsActivity activity;

    CollectImageLoadListener(StarCollectDetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    /**
     * Empty, so this listener neither stores nor shows the loaded bitmap.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
