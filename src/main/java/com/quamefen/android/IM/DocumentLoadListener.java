/*
 * Receives progress as a count out of a total, the loaded document, a completion signal, or an
 * error text with a numeric code.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.DocumentDetail;

public abstract interface DocumentLoadListener {
    public abstract void onProgress(long progress, long total);

    public abstract void onLoaded(DocumentDetail document);

    public abstract void onDone();

    public abstract void onError(String error, int code);
}
