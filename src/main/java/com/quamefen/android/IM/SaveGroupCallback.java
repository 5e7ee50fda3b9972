/*
 * Relays the reply to TeamApi.saveGroup to a GroupOperationListener. onSuccess gets no data. A
 * refusal forwards the server's own message, a null reply the fixed retry-later text, and a
 * request error is passed through as given.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class SaveGroupCallback extends JsonHttpHandler<JsonResult<String>> {
    final TeamApi owner;
    private final GroupOperationListener listener;

    SaveGroupCallback(TeamApi owner, GroupOperationListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<String> response) {
        if (response != null && response.isSuccess()) {
            listener.onSuccess();
        } else {
            listener.onError(response != null ? response.getMsg() : "操作失败，请稍后重试.....");
        }
    }

    @Override
    public void onError(String error) {
        listener.onError(error);
    }
}
