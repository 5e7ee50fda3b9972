/*
 * Fills the affair list once the schedule list has loaded. A non-empty result is sorted, appended
 * to missions and shown through a new DoingAffairAdapter, and the header title gets the number of
 * unfinished entries. An empty result or an error still installs an adapter over the current
 * missions and shows a toast.
 */
package com.quamefen.android.activity.doingaffair;

import com.quamefen.android.IM.ScheduleListCallback;
import com.quamefen.android.R;
import com.quamefen.android.adapter.DoingAffairAdapter;
import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.utils.AppUtils;

import java.util.List;

/**
 * 加载事项后的回调
 *
 */
class LoadAffairCallback implements ScheduleListCallback {
    final DoingAffairActivity activity;

    LoadAffairCallback(DoingAffairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorMessage) {
        // On failure an adapter is still built over the existing missions, so activity.adapter is
        // set for the callbacks that call notifyDataSetChanged on it.
        activity.adapter = new DoingAffairAdapter(activity.activity, activity.missions);
        activity.missionListView.setAdapter(activity.adapter);
        AppUtils.showToast(activity.activity, "数据加载失败");
    }

    @Override
    public void onLoaded(List<DoingAffairModel> models) {
        // Sorting happens before the models are appended to missions.
        if (models.size() != 0) {
            activity.draftModel.doSortingAll(models);
            activity.missions.addAll(models);
            activity.adapter = new DoingAffairAdapter(activity.activity, activity.missions);
            activity.missionListView.setAdapter(activity.adapter);
            if (activity.missions.size() != 0) {
                // selectedCount is a scratch counter: each status-1 entry raises it and rewrites
                // the title, so three unfinished entries end with "(3)". With none, the title is
                // left unchanged.
                for (int i = 0; i < activity.missions.size(); i++) {
                    if (activity.missions.get(i).getFinishStatus() != null && activity.missions.get(i).getFinishStatus() == 1) {
                        activity.selectedCount = activity.selectedCount + 1;
                        activity.headTitleView.setHeadTitle(activity.activity.getResources().getString(R.string.doingaffair_title) + "(" + activity.selectedCount + ")");
                    }

                }
                // Reset after counting so the next load starts again from zero.
                activity.selectedCount = 0;
            }
        } else {
            activity.adapter = new DoingAffairAdapter(activity.activity, activity.missions);
            activity.missionListView.setAdapter(activity.adapter);
            AppUtils.showToast(activity.activity, "暂无行事信息");
        }

    }
}
