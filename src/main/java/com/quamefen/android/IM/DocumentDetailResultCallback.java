/*
 * Relays a DocumentDetail reply to a DocumentLoadListener, calling only its onLoaded and onError
 * methods; onProgress and onDone are never called from this class.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class DocumentDetailResultCallback extends JsonHttpHandler<JsonResult<DocumentDetail>> {
    final DocumentApi owner;

    private final DocumentLoadListener listener;

    DocumentDetailResultCallback(DocumentApi owner, DocumentLoadListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<DocumentDetail> response) {
        if (response != null && response.isSuccess()) {
            listener.onLoaded(response.getResult());
        } else {
            // A null response yields an empty error text. Every error path here passes code 0,
            // because the server's code is not forwarded.
            String error = response != null ? response.getMsg() : "";
            listener.onError(error, 0);
        }
    }

    @Override
    public void onError(String error) {
        listener.onError(error, 0);
    }
}
