/*
 * Relays the reply to ScheduleApi.deleteFinishStatus to a ResultCallback. On success, onSuccess
 * gets the response's message (getMsg) rather than its result. A null or unsuccessful reply drops
 * any server message for a fixed Chinese error text, and request errors pass through as given.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class DeleteFinishStatusCallback extends JsonHttpHandler<JsonResult<String>> {
    final ScheduleApi owner;

    private final ResultCallback listener;

    DeleteFinishStatusCallback(ScheduleApi owner, ResultCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<String> response) {
        if (response != null && response.isSuccess()) {
            listener.onSuccess(response.getMsg());
        } else {
            listener.onError("删除任务出错");
        }
    }

    @Override
    public void onError(String error) {
        listener.onError(error);
    }
}
