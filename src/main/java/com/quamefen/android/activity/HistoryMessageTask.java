/*
 * Background task that saves a list of server messages through the main activity's conversation
 * service, then refreshes the left menu.
 */
package com.quamefen.android.activity;

import android.content.Context;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.ServerMessage;
import com.quamefen.android.task.BaseAsyncTask;

import java.util.List;

class HistoryMessageTask extends BaseAsyncTask<String, String, String>
{

	final HistoryMessageCallback owner;

	HistoryMessageTask(HistoryMessageCallback owner, Context context,
			String dialogText, JsonResult result)
	{
		super(context, dialogText);
		this.owner = owner;
		this.result = result;
	}

	/**
	 * Raw JsonResult whose result HistoryMessageCallback has already checked as non-null.
	 */
	private final JsonResult result;

	@SuppressWarnings("unchecked")
	@Override
	protected String runTask(String... params)
	{
		// The cast is unchecked because the field is a raw JsonResult; each ServerMessage is
		// converted to a chat entity before it is saved.
		List<ServerMessage> msgList = (List<ServerMessage>) result
				.getResult();
		for (ServerMessage msg : msgList)
		{
			owner.activity.conversationService.saveMessage(msg.convertChatMsgEntity());
		}
		return null;
	}

	@Override
	protected void onResult(String result)
	{
		// Rebuilds the left menu so it reflects the messages just saved.
		owner.activity.initLeftMenu();

	}

}
