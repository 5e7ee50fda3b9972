/*
 * Lists the seven entity classes that make up the app's local SQLite schema and hands them to the
 * ORM base helper. Every DAO in the package builds its own instance of this helper from a Context.
 */
package com.quamefen.android.db;

import android.content.Context;

import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.ConversationList;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.entity.UserOrganization;

public class DatabaseHelper extends com.lib.orm.sqlite.db.DatabaseHelper {
	/**
	 * Each class here is passed to the base helper, so a new persisted entity must be added to
	 * this array.
	 */
	private final static Class<?>[] CLASSES = new Class[]{
			ChatMsgEntity.class,	
			ConversationList.class,
			TeamContacts.class,
			UserInfo.class,
			Organization.class,
			UserOrganization.class,
			IMGroup.class
			};

	public DatabaseHelper(Context context) {
		// Passes the file name "miux.db", null, the number 29 and the entity list to the base
		// helper.
		super(context,"miux.db",null,29,CLASSES);
	}
}
