/*
 * Runs when the user confirms clearing the chat history. It removes this group's conversation for
 * the current user and organization, dismisses removeDialog, and broadcasts a group-info change
 * followed by a conversation change.
 */
package com.quamefen.android.activity.addressbook;

import android.content.Intent;

import com.quamefen.android.MainApplication;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.utils.ConfirmCallback;

class ClearChatHistoryCallback implements ConfirmCallback {

    final CompanySettingClickListener parent;

    ClearChatHistoryCallback(CompanySettingClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        ChatMsgService chatMsgService = new ChatMsgService(parent.activity.activity);
        chatMsgService.removeConversation(MainApplication.userInfo.getSid(), parent.activity.groupId, parent.activity.groupType, MainApplication.userInfo.getSysOrganization().getSid());
        parent.activity.removeDialog.dismiss();

        Intent intent = new Intent("com.quamefen.group.info.change");
        // A new IMGroup carrying only the id and the displayed name is sent, with
        // cleanMessage=true, which the other group-info broadcasts on this screen do not set.
        IMGroup group = new IMGroup();
        group.setSid(parent.activity.groupId);
        group.setCname(parent.activity.companyNameView.getText().toString());
        intent.putExtra("group", group);
        intent.putExtra("cleanMessage", true);
        parent.activity.sendBroadcast(intent);

        Intent intent2 = new Intent("com.quamefen.im.conversation.change");
        parent.activity.sendBroadcast(intent2);
    }

    /**
     * Declining leaves the history and the dialog as they are.
     */
    @Override
    public void onCancel() {

    }
}
