/*
 * Adapts a JSON response with a string result to a StringCallback: success passes the result
 * string to onSuccess, an unsuccessful result passes that same result field to onFailure, and
 * transport errors pass their message to onFailure.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class SimpleCallback extends JsonHttpHandler<JsonResult<String>> {
    final DocumentApi owner;
    private final StringCallback callback;

    SimpleCallback(DocumentApi documentApi, StringCallback stringCallback) {
        super();
        owner = documentApi;
        callback = stringCallback;
    }

    @Override
    public void handleResult(JsonResult<String> result) {
        if (result != null && result.isSuccess()) {
            callback.onSuccess(result.getResult());
        } else {
            // A null result reaches this branch too and is reported without a message.
            callback.onFailure(result != null ? result.getResult() : null);
        }
    }

    @Override
    public void onError(String error) {
        callback.onFailure(error);
    }
}
