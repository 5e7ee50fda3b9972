package com.quamefen.android.db.dao;

import android.content.Context;

import com.quamefen.android.db.DatabaseHelper;
import com.quamefen.android.entity.ChatMsgEntity;

/**
 * DAO for ChatMsgEntity rows, using only the inherited operations.
 */
public class ChatMsgDao extends com.f.a.a.b.a.a_2<ChatMsgEntity>{

	public ChatMsgDao(Context context) {
		super(new DatabaseHelper(context));
	}
}
