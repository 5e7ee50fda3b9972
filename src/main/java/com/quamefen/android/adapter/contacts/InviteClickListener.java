/*
 * Handles a tap on an invite button. It stores the tapped contact as the adapter's selected
 * contact, then opens an input dialog that replies to the adapter's callback.
 */
package com.quamefen.android.adapter.contacts;

import android.view.View;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.DialogHelper;

/**
 * 点击事件监听
 */
class InviteClickListener implements View.OnClickListener {

	final CompanyContactAdapter adapter;

	InviteClickListener(CompanyContactAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must hold a TeamContacts, or this cast throws.
		adapter.selectedContact = (TeamContacts) v.getTag();
		adapter.dialog = DialogHelper.showInputDialog(
				adapter.activity, 
				adapter.selectedContact.getAddFriendStatus() == 1 ? "发送邀请" : "添加好友",
				"", "", "你好！我是" + MainApplication.loadUserInfo().getCname(), 
				adapter.callback);
	}
	
}
