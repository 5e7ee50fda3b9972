/*
 * Holds one friend-list contact: display name, account, id, telephone, a letter key for grouping,
 * an add-friend status and a mark flag, with plain accessors and no logic.
 */
package com.quamefen.android.entity;

public class FriendsContacts {
	private String cname;
	private String account;
	private String sid;
	private String sortLetters;
	private String addFriendStatus;
	private String telephone;
	/**
	 * The accessors are isMark and setMark, so bean-style tools see this property as mark rather
	 * than isMark.
	 */
	private boolean isMark;
	

	public String getAccount() {
		return account;
	}

	public String getAddFriendStatus() {
		return addFriendStatus;
	}

	public String getCname() {
		return cname;
	}

	public String getSid() {
		return sid;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public String getTelephone() {
		return telephone;
	}

	public boolean isMark() {
		return isMark;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAddFriendStatus(String addFriendStatus) {
		this.addFriendStatus = addFriendStatus;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setMark(boolean isMark) {
		this.isMark = isMark;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

}
