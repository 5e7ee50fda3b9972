/*
 * Describes one member of a chat group by id, name and nickname, with an int admin flag that is 0
 * for a non-admin by default and 1 for an admin. It is a serializable bean with no logic.
 */
package com.quamefen.android.entity;

import java.io.Serializable;

/**
 * 群的成员
 * 
 *
 */
public class IMGroupMember implements Serializable {
	/**
	 * Fixed id; changing it breaks reading back members serialized earlier.
	 */
	private static final long serialVersionUID = -2132659756818962604L;

	/**
	 * 成员名称
	 */
	private String memberName;
	
	/**
	 * 成员昵称
	 */
	private String memberNickName; 
	
	/**
	 * 成员ID
	 */
	private String memberSid; 
	/**
	 * 是否是管理员 0不是1是
	 */
	private int isAdmin = 0;
	 
	
	public int getIsAdmin() {
		return isAdmin;
	}
	
	public String getMemberName() {
		return memberName;
	}
	
	public String getMemberNickName() {
		return memberNickName;
	}
	
	
	public String getMemberSid() {
		return memberSid;
	}


	public void setIsAdmin(int isAdmin) {
		this.isAdmin = isAdmin;
	}
	
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	
	public void setMemberNickName(String memberNickName) {
		this.memberNickName = memberNickName;
	}
	
	public void setMemberSid(String memberSid) {
		this.memberSid = memberSid;
	}
	 
	
	
}
