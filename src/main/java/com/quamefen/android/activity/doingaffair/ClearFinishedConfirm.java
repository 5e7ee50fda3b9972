/*
 * Runs when the user confirms clearing finished affairs. It joins the sids of missions with finish
 * status 2 into a comma list and sends it to ScheduleApi with a ClearFinishedCallback. When there
 * are none, it shows a toast instead. Cancelling does nothing.
 */
package com.quamefen.android.activity.doingaffair;

import com.quamefen.android.IM.ScheduleApi;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.AppUtils;

/**
 * 确认清空已完成事项的回调函数
 *
 */
class ClearFinishedConfirm implements ConfirmCallback {
    final PopupMenuClickListener owner;

    ClearFinishedConfirm(PopupMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        // Each match appends "sid,", so sids 5 and 9 give "5,9," before trimming.
        String deleteSids = "";
        for (int i = 0; i < owner.activity.missions.size(); i++) {
            if (owner.activity.missions.get(i).getFinishStatus() != null && owner.activity.missions.get(i).getFinishStatus() == 2) {
                deleteSids += owner.activity.missions.get(i).getSid() + ",";
            }
        }
        if (EmptyUtils.isNotBlank(deleteSids)) {
            // Drops the trailing comma, turning "5,9," into "5,9"; the non-blank check guarantees
            // there is a character to remove.
            deleteSids = deleteSids.substring(0, deleteSids.length() - 1);
            ClearFinishedCallback callback = new ClearFinishedCallback(this);
            ScheduleApi.getInstance(owner.activity.activity).clearFinishStatus("操作中···", deleteSids, callback);

        } else {
            AppUtils.showToast(owner.activity.activity, "暂无已完成事项");
        }
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
