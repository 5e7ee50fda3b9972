/*
 * Handles ScheduleApi.updateSchedule replies for a ScheduleCallback. Because isSuccess is never
 * consulted, a listener must be ready for a null DoingAffairModel in onLoaded, and onError carries
 * only request errors.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class UpdateScheduleCallback extends JsonHttpHandler<JsonResult<DoingAffairModel>> {
    final ScheduleApi owner;
    private final ScheduleCallback listener;

    UpdateScheduleCallback(ScheduleApi owner, ScheduleCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<DoingAffairModel> response) {
        // A null or unsuccessful response still reaches onLoaded.
        listener.onLoaded(response != null ? response.getResult() : null);
    }

    @Override
    public void onError(String error) {
        listener.onError(error);
    }
}
