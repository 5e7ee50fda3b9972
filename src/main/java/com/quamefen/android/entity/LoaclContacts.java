/*
 * Holds a name, an icon string and a starred flag for one local contact entry. The three-argument
 * constructor is the only one declared, so there is no no-argument constructor.
 */
package com.quamefen.android.entity;

public class LoaclContacts {
	
	private String name;	// 标记
	
	private boolean isStarContact;	// 是否是标星好友
	
	private String icon;	// 首字母

	public LoaclContacts(String name, String icon,boolean isStarContact) {
		this.name = name;
		this.icon = icon;
		this.isStarContact = isStarContact;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public boolean isStarContact() {
		return isStarContact;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStarContact(boolean isStarContact) {
		this.isStarContact = isStarContact;
	}

	
}
