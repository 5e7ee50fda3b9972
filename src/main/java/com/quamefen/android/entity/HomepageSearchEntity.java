/*
 * Groups one set of search results under a title: matching documents, messages, starred messages
 * and users, each in its own list. It is a serializable holder with no logic, so any list is null
 * until it is set.
 */
package com.quamefen.android.entity;

import java.io.Serializable;
import java.util.List;

public class HomepageSearchEntity implements Serializable {
	
	/**
	 * Returns the private serialization id constant to callers outside the class.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Changing this id breaks deserialization of instances serialized earlier.
	 */
	@SuppressWarnings("unused")
	private static final long serialVersionUID = -512148528843776683L;

	private List<DocumentDetail> docList;
	
	private List<SearchMSGList> msgList;
	
	private List<StarCollect> msgStarList;
	
	private String title;
	
	private List<SearchUserEntity> userList;

	public List<DocumentDetail> getDocList() {
		return docList;
	}

	public List<SearchMSGList> getMsgList() {
		return msgList;
	}

	public List<StarCollect> getMsgStarList() {
		return msgStarList;
	}

	public String getTitle() {
		return title;
	}

	public List<SearchUserEntity> getUserList() {
		return userList;
	}

	public void setDocList(List<DocumentDetail> docList) {
		this.docList = docList;
	}

	public void setMsgList(List<SearchMSGList> msgList) {
		this.msgList = msgList;
	}

	public void setMsgStarList(List<StarCollect> msgStarList) {
		this.msgStarList = msgStarList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserList(List<SearchUserEntity> userList) {
		this.userList = userList;
	}
	
	
}
