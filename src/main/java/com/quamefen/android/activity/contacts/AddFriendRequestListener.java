/*
 * Sends a friend request over IM when the user confirms the add-friend dialog. The sender's sid
 * and name come from the cached login user, the typed text from the dialog's edit field, and the
 * recipient from the activity's user card. FriendApplyListener handles the reply.
 */
package com.quamefen.android.activity.contacts;

import android.widget.EditText;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.ImSender;

class AddFriendRequestListener implements ConfirmCallback {

    final AddFriendsActivity activity;

    AddFriendRequestListener(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        String userSid = MainApplication.loadUserInfo().getSid();
        String msgID = ((EditText) activity.dialog.findViewById(R.id.base_dialog_edit)).getText().toString();
        String userName = MainApplication.loadUserInfo().getCname();
        ImSender.getInstance(activity.context).sendFull(userSid, msgID, userName, activity.userCard.getSid(), "正在发送请求...", new FriendApplyListener(this));
    }

    @Override
    public void onCancel() {

    }

}
