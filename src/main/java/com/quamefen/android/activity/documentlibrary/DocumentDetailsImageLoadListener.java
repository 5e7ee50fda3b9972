package com.quamefen.android.activity.documentlibrary;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows the loaded image in the details view and remembers its uri as fileUrl.
 */
class DocumentDetailsImageLoadListener implements com.e.a.b.f.a_2 {
    final DocumentDetailsActivity activity;

    DocumentDetailsImageLoadListener(DocumentDetailsActivity activity) {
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
        // A null bitmap leaves imageLoaded false and the view unchanged.
        if (loadedImage != null) {
            activity.pictureView.setImageBitmap(loadedImage);
            activity.imageLoaded = true;
            activity.fileUrl = imageUri;
        }
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
