/*
 * Relays the reply to ScheduleApi.updateFinishStatus to a ResultCallback. On success, onSuccess
 * gets the server's message text (getMsg). A null or unsuccessful reply gives a fixed "error
 * changing task status" text, and request errors pass through unchanged.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class UpdateFinishStatusCallback extends JsonHttpHandler<JsonResult<String>> {
    final ScheduleApi owner;

    private final ResultCallback listener;

    UpdateFinishStatusCallback(ScheduleApi owner, ResultCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<String> response) {
        if (response != null && response.isSuccess()) {
            listener.onSuccess(response.getMsg());
        } else {
            listener.onError("更改任务状态出错");
        }
    }

    @Override
    public void onError(String error) {
        listener.onError(error);
    }
}
