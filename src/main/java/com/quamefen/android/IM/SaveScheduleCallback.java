/*
 * Handles the reply to ScheduleApi.saveSchedule for a ScheduleCallback, handing over the
 * DoingAffairModel the server returns.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

/**
 * Passes the saved schedule on, or the server's refusal to onError.
 */
class SaveScheduleCallback extends JsonHttpHandler<JsonResult<DoingAffairModel>> {
    final ScheduleApi owner;
    private final ScheduleCallback listener;

    SaveScheduleCallback(ScheduleApi owner, ScheduleCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<DoingAffairModel> response) {
        if (response != null && response.isSuccess()) {
            listener.onLoaded(response.getResult());
        } else {
            // A null response has no server message, so the fixed "error adding task" text is sent
            // instead.
            listener.onError(response != null ? response.getMsg() : "添加任务出错");
        }
    }

    @Override
    public void onError(String error) {
        // Request errors reach the same onError as refusals, so the listener cannot tell them
        // apart by method.
        listener.onError(error);
    }
}
