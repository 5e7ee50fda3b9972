/*
 * Click listener that opens the invite input dialog, prefilled with a greeting naming the current
 * user. It stores the dialog in adapter.dialog so the confirm callback can read its text and close
 * it.
 */
package com.quamefen.android.adapter;

import android.view.View;

import com.quamefen.android.MainApplication;
import com.quamefen.android.utils.DialogHelper;

class InviteFriendClickListener implements View.OnClickListener {
    final MsgChatAdapter adapter;

    InviteFriendClickListener(MsgChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        adapter.dialog = DialogHelper.showInputDialog(
                adapter.activity, "发送邀请", "", "",
                "您好！我是" + MainApplication.loadUserInfo().getCname(),
                new InviteDialogCallback(this));
    }
}
