/*
 * Confirm handler of the invite dialog. It sends a friend request carrying the signed-in user's
 * sid and cname, the text typed into the dialog and the adapter's cardSid, then closes the dialog.
 */
package com.quamefen.android.adapter;

import android.widget.EditText;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.ImSender;

class InviteDialogCallback implements ConfirmCallback {
    final InviteFriendClickListener listener;

    InviteDialogCallback(InviteFriendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        String sid = MainApplication.loadUserInfo().getSid();
        // Reads the dialog that InviteFriendClickListener stored in adapter.dialog, so the dialog
        // must have been opened through that listener before this runs.
        String message = ((EditText) (listener.adapter.dialog.findViewById(R.id.base_dialog_edit))).getText().toString();
        String cname = MainApplication.loadUserInfo().getCname();
        String cardSid = listener.adapter.cardSid;
        ImSender.getInstance(listener.adapter.activity).sendFriendApply(sid, message, cname, cardSid, "好友验证信息发送中，请稍等...", new FriendApplyCallback(this));
        // The dialog is cancelled once the send call returns, and the outcome is reported through
        // the FriendApplyCallback toasts.
        listener.adapter.dialog.cancel();
    }

    @Override
    public void onCancel() {
    }
}
