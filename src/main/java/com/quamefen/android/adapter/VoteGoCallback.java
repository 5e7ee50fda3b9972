/*
 * Handles the vote-submit response. On success the entity takes the server content as its text, is
 * saved through ChatMsgService, gets the parsed vote cached and the list is redrawn. A failed
 * result or an error changes nothing.
 */
package com.quamefen.android.adapter;

import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.ServerMessage;
import com.quamefen.android.entity.Vote;
import com.quamefen.android.utils.JsonHttpHandler;
import com.quamefen.android.utils.JsonUtils;

class VoteGoCallback extends JsonHttpHandler<JsonResult<ServerMessage>> {
	final TeamNoticeAdapter adapter;
	private final ChatMsgEntity entity;

	VoteGoCallback(TeamNoticeAdapter adapter5, ChatMsgEntity entity) {
		this.adapter = adapter5;
		this.entity = entity;
	}

	@Override
	public void handleResult(JsonResult<ServerMessage> result) {
		if (result != null && result.isSuccess()) {
			entity.setText(result.getResult().getContent());
			// The entity is saved before its vote is replaced; the stored text already holds the
			// new content at this point.
			adapter.dbService = new ChatMsgService(adapter.context);
			adapter.dbService.updateMessage(entity);
			entity.setVote(JsonUtils.fromJson(result.getResult().getContent(),
					Vote.class));
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onError(String errMsg) {

	}
}
