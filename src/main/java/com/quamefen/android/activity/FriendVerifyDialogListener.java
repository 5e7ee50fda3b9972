/*
 * Handles UserDetailActivity's verification input dialog. That dialog must be stored in
 * progressDialog, because the message text is read from its base_dialog_edit field.
 */
package com.quamefen.android.activity;

import android.widget.EditText;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.ImSender;

class FriendVerifyDialogListener implements ConfirmCallback {

	final UserDetailActivity activity;

	FriendVerifyDialogListener(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		String sid = MainApplication.loadUserInfo().getSid();
		String content = ((EditText) activity.progressDialog
				.findViewById(R.id.base_dialog_edit)).getText().toString();
		String cname = MainApplication.loadUserInfo().getCname();
		// Sends the local user's sid, the typed message and the local name to the shown user's
		// sid, with the result going to FriendVerifyCallback. The dialog is cancelled as soon as
		// the send starts, not when it finishes.
		ImSender.getInstance(activity.context).sendFull(sid, content, cname,
				activity.sid, "好友验证信息发送中，请稍等...",
				new FriendVerifyCallback(this));
		activity.progressDialog.cancel();
	}

	@Override
	public void onCancel() {
		activity.progressDialog.cancel();
	}
}
