/*
 * Turns the confirm dialog's answer into a reply for one friend application: confirm sends result
 * "1" with an accept listener, cancel sends "2" with a reject listener, each showing a progress
 * text while waiting.
 */
package com.quamefen.android.adapter.contacts;

import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.utils.ImSender;
import com.quamefen.android.utils.ConfirmCallback;

class ApplyDecisionCallback implements ConfirmCallback {
    final FriendApplyAdapter adapter;
    private final FriendApply apply;

    ApplyDecisionCallback(FriendApplyAdapter adapter, FriendApply apply) {
        this.adapter = adapter;
        this.apply = apply;
    }

    @Override
    public void onConfirm() {
        ImSender.getInstance(adapter.context).sendAndWait(apply.getSid(), "1", "提交中...", new AcceptFriendCallback(this, apply));
    }

    @Override
    public void onCancel() {
        ImSender.getInstance(adapter.context).sendAndWait(apply.getSid(), "2", "提交中...", new RejectFriendCallback(this, apply));
    }
}
