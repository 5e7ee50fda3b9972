/*
 * Relays a DocumentDetail reply to a DocumentLoadListener. Unlike DocumentDetailResultCallback, it
 * forwards the server's own result code along with a refusal.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class DocumentExistenceCallback extends JsonHttpHandler<JsonResult<DocumentDetail>> {
    final DocumentApi owner;

    private final DocumentLoadListener listener;

    DocumentExistenceCallback(DocumentApi owner, DocumentLoadListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<DocumentDetail> response) {
        if (response != null && response.isSuccess()) {
            listener.onLoaded(response.getResult());
        } else if (response != null) {
            // A blank server message falls back to a fixed "document does not exist" text, and the
            // server's code is kept either way.
            String  message = EmptyUtils.isNotBlank(response.getMsg())?response.getMsg():"文档不存在";
            listener.onError( message, response.getCode());
        } else {
            // With no response there is no code, so 0 is sent, the same as for request errors.
            listener.onError("文档不存在", 0);
        }
    }

    @Override
    public void onError(String error) {
        listener.onError(error, 0);
    }
}
