/*
 * Refresh button handler: reads the entity from the button's tag and asks the adapter to refresh
 * that vote by its sid.
 */
package com.quamefen.android.adapter;

import android.view.View;

import com.quamefen.android.entity.ChatMsgEntity;

class VoteRefreshListener implements View.OnClickListener {
	final TeamNoticeAdapter adapter;

	VoteRefreshListener(TeamNoticeAdapter adapterx) {
		this.adapter = adapterx;
	}

	@Override
	public void onClick(View v) {
		adapter.refreshVote(((ChatMsgEntity)v.getTag()).getSid(),(ChatMsgEntity)v.getTag());
	}
}
