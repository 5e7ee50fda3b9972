/*
 * Relays the reply to ScheduleApi.loadWorkSchedule to a ScheduleListCallback. Success hands over
 * the DoingAffairModel list as returned. A null or unsuccessful reply gives a fixed "data request
 * failed" text in place of the server's message, and request errors pass through.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

class WorkScheduleCallback extends JsonHttpHandler<JsonResult<List<DoingAffairModel>>> {
    final ScheduleApi owner;

    private final ScheduleListCallback listener;

    WorkScheduleCallback(ScheduleApi owner, ScheduleListCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<List<DoingAffairModel>> response) {
        if (response != null && response.isSuccess()) {
            listener.onLoaded(response.getResult());
        } else {
            listener.onError("数据请求失败");
        }
    }

    @Override
    public void onError(String error) {
        listener.onError(error);
    }
}
