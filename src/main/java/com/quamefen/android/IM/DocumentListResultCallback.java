/*
 * Turns the decoded findByParams response into DocumentListCallback calls. A non-null result whose
 * isSuccess is true hands its document list to onLoaded. A null or unsuccessful result sends a
 * fixed failure message to onError, and errors passed to onError are forwarded unchanged.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

// 根据分类查询文档信息
//doc/Library!findByParams.action
class DocumentListResultCallback extends JsonHttpHandler<JsonResult<List<DocumentDetail>>> {
    final DocumentApi parent;
    private final DocumentListCallback listener;

    DocumentListResultCallback(DocumentApi parent, DocumentListCallback listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<List<DocumentDetail>> result) {
        if (result != null && result.isSuccess()) {
            listener.onLoaded(result.getResult());
        } else {
            listener.onError("获取数据失败");
        }
    }

    @Override
    public void onError(String error) {
        listener.onError(error);
    }
}
