package com.quamefen.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files at a reduced size.
 */
public class ImageUtils {

	/**
	 * Decodes the file sampled down by the largest power of two that keeps it at least
	 * reqWidth x reqHeight; null when the file is no image.
	 */
	public static Bitmap decodeScaledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Reads only the size into options, without decoding pixels.
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// The sample size doubles while the halved size still meets both bounds. E.g. 4000x3000
		// asked for 1000x700 gives 4, which decodes to 1000x750.
		while (options.outWidth / (sampleSize * 2) >= reqWidth
				&& options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
