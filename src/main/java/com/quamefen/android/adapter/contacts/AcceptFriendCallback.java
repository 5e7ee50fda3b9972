/*
 * Handles the reply to accepting a friend application, reaching the list adapter through the
 * decision callback that created it; a failure only shows a toast.
 */
package com.quamefen.android.adapter.contacts;

import com.quamefen.android.IM.FriendApplyListener;
import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.utils.AppUtils;

class AcceptFriendCallback implements FriendApplyListener {
    final ApplyDecisionCallback decision;
    private final FriendApply apply;

    AcceptFriendCallback(ApplyDecisionCallback decision, FriendApply apply) {
        this.decision = decision;
        this.apply = apply;
    }

    @Override
    public void onSuccess(FriendApply fag) {
        AppUtils.showToast(decision.adapter.context, "添加好友成功！");
        // The adapter shows a result ending in "1" as added and disables its button.
        apply.setDealResult("1");
        decision.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(decision.adapter.context, "添加好友失败！");
    }
}
