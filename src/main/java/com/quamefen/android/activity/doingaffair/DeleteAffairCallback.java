/*
 * Applies a confirmed server deletion to the screen. It removes the entry from the mission list,
 * refreshes the adapter, lowers the header count when the removed affair was unfinished, and
 * toasts the result. A failure only shows a toast.
 */
package com.quamefen.android.activity.doingaffair;

import com.quamefen.android.IM.ResultCallback;
import com.quamefen.android.R;
import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.utils.AppUtils;

/**
 * 删除事项之后的回调
 */
class DeleteAffairCallback implements ResultCallback {

    final DeleteAffairAction action;
    private final int position;
    private final DoingAffairModel model;

    DeleteAffairCallback(DeleteAffairAction action, int position, DoingAffairModel model) {
        this.action = action;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onSuccess(String error) {
        // Removes index position - 1, so position is one above the list index; position 3 removes
        // the entry at index 2.
        action.activity.missions.remove(position - 1);
        action.activity.adapter.notifyDataSetChanged();

        // Only status-1 entries are counted in the title, so only they lower it.
        if(model.getFinishStatus() != null && model.getFinishStatus()==1) {
            String value = action.activity.headTitleView.getHeadTitle();
            // n is read between "(" and the last character of the title, so "(2)" becomes "(1)".
            // At 1 or below, the suffix is dropped and the plain title remains.
            int count = Integer.valueOf(value.substring(value.indexOf("(") + 1, value.length() - 1));
            if (count > 1) {
                count = Integer.valueOf(value.substring(value.indexOf("(") + 1, value.length() - 1));
                count = count - 1;
                action.activity.headTitleView.setHeadTitle(action.activity.activity.getResources().getString(R.string.doingaffair_title) + "(" + count + ")");
            } else {
                action.activity.headTitleView.setHeadTitle(action.activity.activity.getResources().getString(R.string.doingaffair_title));
            }

        }

        AppUtils.showToast(action.activity.activity, "事项删除成功");
    }

    @Override
    public void onError(String errorMessage) {
        AppUtils.showToast(action.activity.activity, "事项删除失败");
    }
}
