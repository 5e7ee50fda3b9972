/*
 * Handles the reply to rejecting a friend application, reaching the list adapter through the
 * decision callback that created it; a failure only shows a toast.
 */
package com.quamefen.android.adapter.contacts;

import com.quamefen.android.IM.FriendApplyListener;
import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.utils.AppUtils;

class RejectFriendCallback implements FriendApplyListener {
    final ApplyDecisionCallback decision;
    private final FriendApply apply;

    RejectFriendCallback(ApplyDecisionCallback decision, FriendApply apply) {
        this.decision = decision;
        this.apply = apply;
    }

    @Override
    public void onSuccess(FriendApply fag) {
        AppUtils.showToast(decision.adapter.context, "拒绝添加成功！");
        // The adapter shows a result ending in "2" as rejected and disables its button.
        apply.setDealResult("2");
        decision.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(decision.adapter.context, "拒绝添加失败！");
    }
}
