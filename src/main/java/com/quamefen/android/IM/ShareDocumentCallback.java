/*
 * Relays a share reply to a DocumentDetailListener. Success hands over the DocumentDetail the
 * server returns. A null or unsuccessful reply drops the server's message for a fixed "share
 * failed" text, and request errors pass through unchanged.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class ShareDocumentCallback extends JsonHttpHandler<JsonResult<DocumentDetail>> {
    final DocumentApi owner;

    private final DocumentDetailListener listener;

    ShareDocumentCallback(DocumentApi owner, DocumentDetailListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<DocumentDetail> response) {
        if (response != null && response.isSuccess()) {
            listener.onLoaded(response.getResult());
        } else {
            listener.onError("分享失败");
        }
    }

    @Override
    public void onError(String error) {
        listener.onError(error);
    }
}
