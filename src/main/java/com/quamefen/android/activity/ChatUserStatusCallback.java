/*
 * Applies the server's status map to the chat title: "isStar" equal to 1 sets the star flag and
 * starred icon, and "isOline" equal to 1 shows the online icon, otherwise the offline one. An
 * unsuccessful or null result changes nothing, and a request error clears only the star flag.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.Map;

class ChatUserStatusCallback extends JsonHttpHandler<JsonResult<Map<String, Integer>>> {

	final MsgChatActivity activity;

	ChatUserStatusCallback(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JsonResult<Map<String, Integer>> result) {
		if (result != null && result.isSuccess()) {
			Map<String, Integer> map = result.getResult();
			// containsKey is checked first because unboxing a missing value for == 1 would throw.
			if (map.containsKey("isStar") && map.get("isStar") == 1) {
				activity.titleStandardIcon.setBackgroundResource(R.drawable.chat_mark_y);
				activity.starStatus = true;
			} else {
				// A non-starred reply clears the flag but leaves the icon as it is.
				activity.starStatus = false;
			}
			if (map.containsKey("isOline") && map.get("isOline") == 1) {
				activity.titleLineIcon.setBackgroundResource(R.drawable.chat_line_g);
				activity.titleLineIcon.setVisibility(View.VISIBLE);
			} else {
				activity.titleLineIcon.setBackgroundResource(R.drawable.chat_unline);
				activity.titleLineIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onError(String errMsg) {
		activity.starStatus = false;
	}
}
