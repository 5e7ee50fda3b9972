/*
 * Typed ORM access to chat message rows; all behaviour comes from the base DAO over this package's
 * helper.
 */
package com.quamefen.android.db.dao;

import android.content.Context;

import com.quamefen.android.db.DatabaseHelper;
import com.quamefen.android.entity.ChatMsgEntity;

public class ChatMsgDao extends com.lib.orm.sqlite.db.BaseDao<ChatMsgEntity>{

	public ChatMsgDao(Context context) {
		super(new DatabaseHelper(context));
	}
}
