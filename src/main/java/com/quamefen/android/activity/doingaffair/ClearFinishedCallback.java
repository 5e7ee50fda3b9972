/*
 * Applies a successful server clear of finished affairs to the local list and reports success or
 * failure with a toast. It reaches the activity through the ClearFinishedConfirm that sent the
 * request.
 */
package com.quamefen.android.activity.doingaffair;

import com.quamefen.android.IM.ResultCallback;
import com.quamefen.android.utils.AppUtils;

/**
 * 事项清空之后的回调函数
 *
 */
class ClearFinishedCallback implements ResultCallback {
    final ClearFinishedConfirm owner;

    ClearFinishedCallback(ClearFinishedConfirm owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String error) {
        // Walks backwards so removing index i does not shift entries not yet checked; every entry
        // with finish status 2 is dropped, the same set whose sids were sent.
        for (int i = owner.owner.activity.missions.size() - 1; i >= 0; i--) {
            if (owner.owner.activity.missions.get(i).getFinishStatus() != null && owner.owner.activity.missions.get(i).getFinishStatus() == 2) {
                owner.owner.activity.missions.remove(i);
            }
        }
        owner.owner.activity.adapter.notifyDataSetChanged();
        AppUtils.showToast(owner.owner.activity.activity, "事项清空成功");
    }

    @Override
    public void onError(String errorMessage) {
        AppUtils.showToast(owner.owner.activity.activity, "事项清空失败");
    }
}
