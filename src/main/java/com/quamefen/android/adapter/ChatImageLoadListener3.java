/*
 * Receives image-loader callbacks for chat images and shows the result with rounded corners. A URI
 * ending in "_chat" is only rounded before it is shown. Any other URI is scaled to a 100 by 150 dp
 * box, rounded and shown, then stored in the loader's memory and disk caches under the URI plus
 * "_chat". Start, failure and cancel leave the view as it was.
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

class ChatImageLoadListener3 implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final ChatMsgAdapter owner;
	
	ChatImageLoadListener3(ChatMsgAdapter owner) {
		this.owner = owner;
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
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// The target view must be an ImageView; null or recycled bitmaps are ignored.
		if(null!=bitmap && !bitmap.isRecycled()){
			if(imageUri.endsWith("_chat")){
				Bitmap roundedBitmap = BitmapUtils.roundCorners(bitmap, 20.0F);
				((ImageView)view).setImageBitmap(roundedBitmap);
			}else{
				Bitmap scaledBitmap = BitmapUtils.scaleBitmap(
						bitmap,
						AppUtils.dipToPx(owner.context, 100.0F), AppUtils.dipToPx(
								owner.context, 150.0F), owner.context);
				if(null!=scaledBitmap && !scaledBitmap.isRecycled()){
					Bitmap roundedBitmap = BitmapUtils.roundCorners(
							scaledBitmap, 20.0F);
					((ImageView)view).setImageBitmap(roundedBitmap);
					try {
						ImageLoader.getInstance().getMemoryCache().put(imageUri+"_chat", roundedBitmap);
						ImageLoader.getInstance().getDiskCache().save(imageUri+"_chat", roundedBitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
