/*
 * Typed ORM access to user-to-organization membership rows, using only the base DAO's operations.
 */
package com.quamefen.android.db.dao;

import android.content.Context;

import com.quamefen.android.db.DatabaseHelper;
import com.quamefen.android.entity.UserOrganization;

public class UserOrganizationDao extends com.lib.orm.sqlite.db.BaseDao<UserOrganization> {
	

	public UserOrganizationDao(Context context) {
		super(new DatabaseHelper(context));
	}
}
