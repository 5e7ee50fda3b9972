/*
 * Handles the result of a friend request sent through AddFriendConfirmCallback, reaching the
 * screen through a chain of three owner fields. On error it shows a failure toast. On success it
 * shows a success toast, hides phoneContactsLayout, shows divider2 and divider3, and hides
 * divider4.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;

import com.quamefen.android.IM.FriendApplyListener;
import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.utils.AppUtils;

class FriendApplyCallback implements FriendApplyListener {
    final AddFriendConfirmCallback owner;
    FriendApplyCallback(AddFriendConfirmCallback paramAddFriendConfirmCallback) {
        this.owner = paramAddFriendConfirmCallback;
    }

    @Override
    public void onError(String paramString) {
        AppUtils.showToast(this.owner.owner.owner.context, "好友添加失败，请稍后重试.....");
    }

    @Override
    public void onSuccess(FriendApply paramFriendApply) {
        AppUtils.showToast(this.owner.owner.owner.context, "好友添加成功");
        this.owner.owner.owner.phoneContactsLayout.setVisibility(View.GONE);
        this.owner.owner.owner.divider2.setVisibility(View.VISIBLE);
        this.owner.owner.owner.divider3.setVisibility(View.VISIBLE);
        this.owner.owner.owner.divider4.setVisibility(View.GONE);
    }
}
