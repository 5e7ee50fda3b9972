/*
 * Click handler for the add button shown after a user search; it reads the owning activity's
 * userCard to decide which dialog to open, and stores that dialog in the activity's dialog field.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;

import com.quamefen.android.MainApplication;
import com.quamefen.android.utils.DialogHelper;

/**
 * 查询到用户时，添加好友
 */
class AddSearchedUserClickListener implements View.OnClickListener {
    @Override
    public void onClick(View paramView) {
        // Status 1 opens an input dialog prefilled with a greeting built from the own cname,
        // handled by the activity's callback; any other status opens a plain confirm dialog.
        if (this.owner.userCard.getAddFriendStatus().intValue() == 1) {
            this.owner.dialog = DialogHelper.showInputDialog(this.owner.context, "发送邀请", "", "", "你好！我是" + MainApplication.loadUserInfo().getCname(),
                    this.owner.callback);
        } else {
            this.owner.dialog = DialogHelper.showConfirmDialog(this.owner.context, "添加好友", "确认添加好友", new AddFriendConfirmCallback(this));
        }
    }

    final AddFriendsActivity owner;
    AddSearchedUserClickListener(AddFriendsActivity paramAddFriendsActivity) {
        this.owner = paramAddFriendsActivity;
    }

}
