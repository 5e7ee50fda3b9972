/*
 * A Gson type token for a JsonResult holding a list of ServerMessage, so that a reply can be
 * parsed with its generic types intact. It also keeps a reference to the ReceiveMessageService.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.ServerMessage;

import java.util.List;

/**
 * 接收消息列表的类型标记
 * 
 */
class ReceiveListCallback extends
		com.google.gson.reflect.TypeToken<JsonResult<List<ServerMessage>>> {
	final ReceiveMessageService service;

	ReceiveListCallback(ReceiveMessageService service) {
		this.service = service;
	}
}
