/*
 * Wraps one list of TeamContacts under the property name app.
 */
package com.quamefen.android.entity;

import java.util.List;

public class FriendList {
	private List<TeamContacts> app;

	public List<TeamContacts> getApp() {
		return app;
	}

	public void setApp(List<TeamContacts> app) {
		this.app = app;
	}
	
}
