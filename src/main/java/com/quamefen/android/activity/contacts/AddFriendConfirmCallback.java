/*
 * Confirm-dialog callback for adding a searched user as a friend: cancelling does nothing, while
 * confirming sends a tagged IM message from the logged-in user's sid and cname to the searched
 * user card's sid, and FriendApplyCallback handles the reply.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.MainApplication;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.ImSender;

class AddFriendConfirmCallback implements ConfirmCallback {
    final AddSearchedUserClickListener owner;
    AddFriendConfirmCallback(AddSearchedUserClickListener paramAddSearchedUserClickListener) {
        this.owner = paramAddSearchedUserClickListener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        ImSender.getInstance(this.owner.owner.context).sendWithTag(MainApplication.loadUserInfo().getSid(), MainApplication.loadUserInfo().getCname(),
                this.owner.owner.userCard.getSid(), "好友信息添加中，请稍等.....", new FriendApplyCallback(this));
    }
}
