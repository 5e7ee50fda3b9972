/*
 * Reacts to the server's answer when a finished affair is set back to unfinished. On success it
 * re-sorts and refreshes the list, raises the header count and shows a toast. On error it restores
 * finish status 2 and refreshes, so the row shows as finished again.
 */
package com.quamefen.android.activity.doingaffair;

import com.quamefen.android.IM.ResultCallback;
import com.quamefen.android.R;
import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.utils.AppUtils;

/**
 * 恢复任务后的回调
 *
 */
class RestoreAffairCallback implements ResultCallback {
    final DoingAffairActivity activity;
    private final DoingAffairModel model;

    RestoreAffairCallback(DoingAffairActivity activity, DoingAffairModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onSuccess(String error) {
        activity.draftModel.doSortingAll(activity.missions);
        activity.adapter.notifyDataSetChanged();
        String value = activity.headTitleView.getHeadTitle();
        // A title longer than four characters is taken to carry "(n)", so "(2)" becomes "(3)";
        // otherwise "(1)" is appended.
        if (value.length() > 4) {
            int count = Integer.valueOf(value.substring(value.indexOf("(") + 1, value.length() - 1));
            count = count + 1;
            activity.headTitleView.setHeadTitle(activity.activity.getResources().getString(R.string.doingaffair_title) + "(" + count + ")");
        } else {
            activity.headTitleView.setHeadTitle(activity.activity.getResources().getString(R.string.doingaffair_title) + "(1)");
        }

        AppUtils.showToast(activity.activity, "事项已恢复");
    }

    @Override
    public void onError(String errorMessage) {
        AppUtils.showToast(activity.activity, "任务更改失败");
        // Status 2 is the finished state the entry had before the request.
        model.setFinishStatus(2);
        activity.adapter.notifyDataSetChanged();
    }
}
