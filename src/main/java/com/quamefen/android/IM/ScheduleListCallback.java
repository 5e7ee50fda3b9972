/*
 * Receives the DoingAffairModel list from ScheduleApi.loadWorkSchedule, or an error text.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.DoingAffairModel;

import java.util.List;

public abstract interface ScheduleListCallback {
    public abstract void onError(String error);

    public abstract void onLoaded(List<DoingAffairModel> response);
}
