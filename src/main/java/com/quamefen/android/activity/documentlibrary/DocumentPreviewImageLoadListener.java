package com.quamefen.android.activity.documentlibrary;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Same as the details listener, except that fileUrl is left unchanged.
 */
class DocumentPreviewImageLoadListener implements com.e.a.b.f.a_2 {
    final DocumentDetailsActivity activity;

    DocumentPreviewImageLoadListener(DocumentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.e.a.b.a.b failReason) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            activity.pictureView.setImageBitmap(loadedImage);
            activity.imageLoaded = true;
        }
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
