/*
 * Handles the flush-vote response. On success the entity's text and cached vote are replaced with
 * the server content, the entity is saved through ChatMsgService and the list is redrawn; a failed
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

class VoteFlushCallback extends JsonHttpHandler<JsonResult<ServerMessage>> {
	final TeamNoticeAdapter adapter;
	private final ChatMsgEntity entity;

	VoteFlushCallback(TeamNoticeAdapter adapter5, ChatMsgEntity entity) {
		this.adapter = adapter5;
		this.entity = entity;
	}

	@Override
	public void handleResult(JsonResult<ServerMessage> result) {
		if (result != null && result.isSuccess()) {
			// Both the text and the parsed vote are set, because getView uses the cached vote
			// first and parses the text only when none is cached.
			entity.setText(result.getResult().getContent());
			entity.setVote(JsonUtils.fromJson(result.getResult().getContent(),
					Vote.class));
			adapter.dbService = new ChatMsgService(adapter.context);
			adapter.dbService.updateMessage(entity);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onError(String errMsg) {

	}
}
