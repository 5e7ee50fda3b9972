/*
 * Receives one DocumentDetail or an error text; ShareDocumentCallback reports to it.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.DocumentDetail;

public abstract interface DocumentDetailListener {
    public abstract void onLoaded(DocumentDetail document);

    public abstract void onError(String error);
}
