/*
 * Loads a local image file synchronously through Universal Image Loader and puts the bitmap into
 * the viewer's imageView.
 */
package com.quamefen.android.activity;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

class ImageLoadRunnable implements Runnable
{
	final ChatViewImgActivity activity;
	private final String imagePath;

	ImageLoadRunnable(ChatViewImgActivity activity, String imagePath)
	{
		this.activity = activity;
		this.imagePath = imagePath;
	}

	@Override
	public void run()
	{
		// The path gets a "file:/" prefix so the loader reads it as a file URI.
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync("file:/" + imagePath);
		activity.imageView.setImageBitmap(bitmap);
	}
}
