/*
 * Reduces a string JSON reply to a yes/no answer for a StringCallback. A successful reply reports
 * the text "true" and an unsuccessful one "false". Only a null reply or a request error goes to
 * onFailure.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class BooleanResultCallback extends JsonHttpHandler<JsonResult<String>> {
    final DocumentApi owner;

    private final StringCallback listener;

    BooleanResultCallback(DocumentApi owner, StringCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<String> response) {
        if (EmptyUtils.isNotNull(response)) {
            if (response.isSuccess()) {
                listener.onSuccess("true");
            } else {
                // A refusal still arrives through onSuccess, so callers must compare the text.
                listener.onSuccess("false");
            }
        } else {
            listener.onFailure("请求失败");
        }
    }

    @Override
    public void onError(String error) {
        listener.onFailure(error);
    }
}
