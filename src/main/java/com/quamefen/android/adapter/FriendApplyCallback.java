/*
 * Result listener for a friend request sent from the chat screen. It reaches the activity through
 * the dialog callback and its click listener in order to show a toast.
 */
package com.quamefen.android.adapter;

import com.quamefen.android.IM.FriendApplyListener;
import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.utils.AppUtils;

class FriendApplyCallback implements FriendApplyListener {
    final InviteDialogCallback callback;

    FriendApplyCallback(InviteDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(FriendApply friendApply) {
        AppUtils.showToast(callback.listener.adapter.activity, "发送成功，等待对方验证");
    }

    @Override
    public void onError(String errorMessage) {
        // Every error shows the same text, that an invite was already sent and to retry after 24
        // hours; errorMessage itself is not shown.
        AppUtils.showToast(callback.listener.adapter.activity, "您已经发送过邀请，请24小时以后再试");
    }
}
