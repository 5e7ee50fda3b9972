/*
 * Turns the string result of a star request into listener calls: "ok" goes to onSuccess, "cancel"
 * to onError with a cancel-success text, "error" to onMessage, and transport errors to onMessage.
 * Any other value, or an unsuccessful or null result, triggers no call.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class StarCallback extends JsonHttpHandler<JsonResult<String>> {
    final DocumentApi owner;
    private final TextCallback callback;

    StarCallback(DocumentApi documentApi, TextCallback textCallback) {
        super();
        owner = documentApi;
        callback = textCallback;
    }

    @Override
    public void handleResult(JsonResult<String> result) {
        if (result != null && result.isSuccess()) {
            if (result.getResult().equals("ok"))
                callback.onSuccess("星标成功");
            else if (result.getResult().equals("cancel"))
                callback.onError("取消星标成功");
            else if (result.getResult().equals("error"))
                callback.onMessage("系统异常,操作失败");
        }
    }

    @Override
    public void onError(String error) {
        callback.onMessage(error);
    }
}
