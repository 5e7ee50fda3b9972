package com.quamefen.android.activity.contacts;

import android.graphics.Color;

import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.utils.AppUtils;

/**
 * Reports the outcome of a friend request; on success the add button is disabled and greyed so the
 * request cannot be resent.
 */
class FriendApplyListener implements com.quamefen.android.IM.FriendApplyListener {

    private final AddFriendRequestListener applyActivity;

    FriendApplyListener(AddFriendRequestListener applyActivity) {
        this.applyActivity = applyActivity;
    }

    @Override
    public void onSuccess(FriendApply applyInfo) {
        // Both callbacks reach the activity through AddFriendRequestListener's activity field.
        AppUtils.showToast(applyActivity.activity.context,
                "验证信息发送成功,等待通过");
        // Disabling comes first, so a second tap cannot send the request again while the toast
        // shows.
        applyActivity.activity.addButton.setEnabled(false);
        applyActivity.activity.addButton.setText("等待验证通过！");
        applyActivity.activity.addButton.setTextColor(Color.GRAY);
        // Resource id 0 removes the button background.
        applyActivity.activity.addButton.setBackgroundResource(0);
    }

    /**
     * On failure the button stays enabled and unchanged, so the user can send the request again.
     */
    @Override
    public void onError(String msg) {
        AppUtils.showToast(applyActivity.activity.context,
                "验证信息发送失败,稍后重试");
    }
}
