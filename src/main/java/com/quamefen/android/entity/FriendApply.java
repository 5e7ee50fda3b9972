/*
 * Carries one friend request between two users: who applied, with what message and which custom
 * groups, who handles it, and the outcome with its time and status. It is a serializable bean with
 * plain getters and setters and no logic. The two user ids are Long, while every other field,
 * including the request sid, is a String.
 */
package com.quamefen.android.entity;

import java.io.Serializable;

public class FriendApply implements Serializable {
	/**
	 * Exposes the private serialization id as a public static value, so it returns the same
	 * constant without needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Fixed so that instances serialized earlier still deserialize; changing the value breaks
	 * that.
	 */
	@SuppressWarnings("unused")
	private static final long serialVersionUID = 5139147378116357975L;

	/**
	 * APPLY_CNAME
	 * 申请方名称
	 */
	private String applyCname;
	
	
	/**
	 * APPLY_MSG
	 * 申请信息
	 */
	private String applyMsg;
	/**
	 * APPLY_USER
	 * 申请方Usersid
	 */
	private Long applyUserSid;
	/**
	 * CONTENT_SIDS
	 * 本次申请中的自定义分组
	 */
	private String contentSids;
	/**
	 * DEAL_RESULT
	 * 处理结果
	 */
	private String dealResult;
	/**
	 * DEAL_TIME
	 * 处理时间
	 */
	private String dealTime;
	/**
	 * SID
	 */
	private String sid;
	/**
	 * STATUS
	 * 当前状态
	 */
	private String status;
	/**
	 * USER_CNAME
	 * 对方姓名
	 */
	private String userCname;
	/**
	 * USER_SID
	 * 处理方Usersid
	 */
	private Long userSid;
	
	
	public String getApplyCname() {
		return applyCname;
	}
	public String getApplyMsg() {
		return applyMsg;
	}
	public Long getApplyUserSid() {
		return applyUserSid;
	}
	public String getContentSids() {
		return contentSids;
	}
	public String getDealResult() {
		return dealResult;
	}
	public String getDealTime() {
		return dealTime;
	}
	public String getSid() {
		return sid;
	}
	public String getStatus() {
		return status;
	}
	public String getUserCname() {
		return userCname;
	}
	public Long getUserSid() {
		return userSid;
	}
	public void setApplyCname(String applyCname) {
		this.applyCname = applyCname;
	}
	public void setApplyMsg(String applyMsg) {
		this.applyMsg = applyMsg;
	}
	public void setApplyUserSid(Long applyUserSid) {
		this.applyUserSid = applyUserSid;
	}
	public void setContentSids(String contentSids) {
		this.contentSids = contentSids;
	}
	public void setDealResult(String dealResult) {
		this.dealResult = dealResult;
	}
	public void setDealTime(String dealTime) {
		this.dealTime = dealTime;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUserCname(String userCname) {
		this.userCname = userCname;
	}
	public void setUserSid(Long userSid) {
		this.userSid = userSid;
	}
	
	
	
}
