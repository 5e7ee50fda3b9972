package com.quamefen.android.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ImageLoadListener implements com.e.a.b.f.a_2 {
	private final ImageView imageView;

	ImageLoadListener(ImageView imageView){
		this.imageView=imageView;
	}
	@Override
	public void a(String imageUri, View view) {

	}

	@Override
	public void a(String imageUri, View view, Bitmap bitmap) {
		// Only a successful load sets the bitmap. The start, failure and cancel callbacks are left
		// as no-ops.
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void a(String imageUri, View view, com.e.a.b.a.b failReason) {

	}

	@Override
	public void b(String imageUri, View view) {

	}
}
