/*
 * Image loading listener that post-processes chat images once they finish loading and puts the
 * result into the view the loader passes back. A URI ending in "_chat" is taken as already
 * processed and only gets rounded corners. Any other URI is scaled to 100 by 150 dp, rounded and
 * stored under its "_chat" key, so later loads of that key skip the resize. The start, failure and
 * cancel callbacks do nothing, leaving the view as the loader left it.
 */
package com.quamefen.android.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.image.BitmapUtils;

import java.io.IOException;

class ChatImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final MsgChatAdapter adapter;

    ChatImageLoadListener(MsgChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                  Bitmap loadedBitmap) {
        // A null or recycled bitmap is ignored, and the view stays unchanged.
        if (loadedBitmap != null && !loadedBitmap.isRecycled()) {
            if (imageUri.endsWith("_chat")) {
                Bitmap bmpmain = BitmapUtils.toRoundCorner(loadedBitmap,
                        AppUtils.dipToPx(adapter.activity, 5.0F));
                ((ImageView) view).setImageBitmap(bmpmain);
            } else {
                Bitmap bmp = BitmapUtils.resize(loadedBitmap,
                        AppUtils.dipToPx(adapter.activity, 100.0F),
                        AppUtils.dipToPx(adapter.activity, 150.0F), adapter.activity);
                // If resizing yields nothing usable, the view keeps what it already shows and
                // nothing is cached.
                if (bmp == null || bmp.isRecycled())
                    return;
                Bitmap bmpmain = BitmapUtils.toRoundCorner(bmp,
                        AppUtils.dipToPx(adapter.activity, 5.0F));
                ((ImageView) view).setImageBitmap(bmpmain);
                // cache the processed bitmap under the "_chat" key in both caches
                try {
                    // The memory put runs before the disk save, so a save that throws still leaves
                    // the memory entry in place.
                    ImageLoader.getInstance().getMemoryCache().put(imageUri + "_chat", bmpmain);
                    ImageLoader.getInstance().getDiskCache()
                            .save(imageUri
                                    + "_chat", bmpmain);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
