/*
 * Receives a list of DocumentDetail objects on success, or an error text on failure.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.DocumentDetail;

import java.util.List;

public abstract interface DocumentListCallback {
    public abstract void onLoaded(List<DocumentDetail> documents);

    public abstract void onError(String error);
}
