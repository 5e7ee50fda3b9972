/*
 * Receives the server's history messages for the main activity. When the reply succeeds and
 * carries a non-null list, it hands the list to HistoryMessageTask, which saves it in the
 * background behind a progress text.
 */
package com.quamefen.android.activity;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.ServerMessage;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

class HistoryMessageCallback extends JsonHttpHandler<JsonResult<List<ServerMessage>>>
{
	final MainActivity activity;

	HistoryMessageCallback(MainActivity activity)
	{
		this.activity = activity;

	}

	@Override
	public void handleResult(JsonResult<List<ServerMessage>> result)
	{

		if (result != null && result.isSuccess())
		{
			if (result.getResult() != null)
			{
				new HistoryMessageTask(this, activity, "正在获取历史消息", result).execute();
			}
		}

	}

	/**
	 * Failures are ignored, so no messages are saved and the menu is not rebuilt.
	 */
	@Override
	public void onError(String msg)
	{

	}
}
