/*
 * Reacts to the server's answer when an affair is marked finished. On success it re-sorts and
 * refreshes the mission list, lowers the unfinished count in the header title and shows a toast.
 * On error it sets the model's finish status back to 1 and refreshes, so the row shows as
 * unfinished again.
 */
package com.quamefen.android.activity.doingaffair;

import com.quamefen.android.IM.ResultCallback;
import com.quamefen.android.R;
import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.utils.AppUtils;

/**
 * 完成事项后的回调
 *
 */
class FinishAffairCallback implements ResultCallback {
    final DoingAffairActivity activity;
    private final DoingAffairModel model;

    FinishAffairCallback(DoingAffairActivity activity, DoingAffairModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onSuccess(String error) {
        // The list is re-sorted in place through draftModel before the adapter is notified, so the
        // adapter draws the new order.
        activity.draftModel.doSortingAll(activity.missions);
        activity.adapter.notifyDataSetChanged();

        String value = activity.headTitleView.getHeadTitle();
        int count = Integer.valueOf(value.substring(value.indexOf("(") + 1, value.length() - 1));
        // The count comes from the "(n)" suffix: "(3)" becomes "(2)", while 1 or below drops the
        // suffix.
        if (count > 1) {
            count = Integer.valueOf(value.substring(value.indexOf("(") + 1, value.length() - 1));
            count = count - 1;
            activity.headTitleView.setHeadTitle(activity.activity.getResources().getString(R.string.doingaffair_title) + "(" + count + ")");
        } else {
            activity.headTitleView.setHeadTitle(activity.activity.getResources().getString(R.string.doingaffair_title));
        }

        // hideCompleted chooses the toast; when finished entries are shown, the message points to
        // the menu option for showing them.
        if (activity.hideCompleted) {
            AppUtils.showToast(activity.activity, "事项已完成");
        } else {
            AppUtils.showToast(activity.activity, "事项已完成,在选择显示已完成查看");
        }


    }

    @Override
    public void onError(String errorMessage) {
        AppUtils.showToast(activity.activity, "操作失败");
        // Status 1 is the unfinished state, undoing the change made before the request.
        model.setFinishStatus(1);
        activity.adapter.notifyDataSetChanged();
    }
}
