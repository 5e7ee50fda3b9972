/*
 * Sends a friend request when the add dialog is confirmed, using the verify text typed into the
 * dialog and the selected contact on the adapter; cancelling does nothing.
 */
package com.quamefen.android.adapter.contacts;

import android.widget.EditText;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.utils.ImSender;
import com.quamefen.android.utils.ConfirmCallback;

class MobileContactsAddCallback implements ConfirmCallback {
	final CompanyContactAdapter adapter;
	MobileContactsAddCallback(CompanyContactAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onConfirm() {
		String sid = MainApplication.loadUserInfo().getSid();
		String verifyMsg = ((EditText) adapter.dialog.findViewById(R.id.base_dialog_edit)).getText().toString();
		String cname = MainApplication.loadUserInfo().getCname();
		// The contact's add status is passed as the send type, with the current user's sid and
		// name as sender; the reply goes to FriendApplyCallback.
		ImSender.getInstance(adapter.activity).sendByType(adapter.selectedContact.getAddFriendStatus(), sid, verifyMsg,
				cname, adapter.selectedContact.getUserSid(), "正在发送请求...", new FriendApplyCallback(this));
	}

	@Override
	public void onCancel() {

	}

}
