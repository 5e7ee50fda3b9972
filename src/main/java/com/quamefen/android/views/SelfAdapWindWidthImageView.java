/*
 * An ImageView that scales every bitmap passed to setImageBitmap so its width matches the screen
 * width and its aspect ratio is kept. The screen width is read once, in the constructor.
 */
package com.quamefen.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

public class SelfAdapWindWidthImageView extends ImageView {
	private int screenWidth = 0;
	private Bitmap scaledBitmap = null;// 缩放后的bitmap

	public SelfAdapWindWidthImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenWidth = AppUtils.getScreenWidth(getContext());
	}

	public Bitmap adaptBitmap(Bitmap bitmap) {
		if (EmptyUtils.isNotNull(bitmap)) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			if (screenWidth > 0) {
				if (width != screenWidth) {
					// Both axes use the same factor; e.g. a 540px-wide bitmap on a 1080px screen
					// gives sx = 2, doubling both width and height.
					float sx = ((float) screenWidth * 1.0f / (float) width);
					Matrix matrix = new Matrix();
					matrix.postScale(sx, sx); // 长和宽放大缩小的比例
					scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
							height, matrix, true);
					// The input bitmap is recycled, so callers must not use it afterwards. A null
					// bitmap, a zero screen width or an already matching width returns the input
					// unchanged.
					bitmap.recycle();
					bitmap = scaledBitmap;
				}
			}

		}
		return bitmap;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(adaptBitmap(bm));
	}
}
