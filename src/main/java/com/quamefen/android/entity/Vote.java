/*
 * Holds one vote: its ids, title, handling type, creator and updater, status, whether the current
 * user voted, and its options as VoteOption items. It has no ORM annotations and keeps every
 * value, dates included, as an unparsed String with plain accessors.
 */
package com.quamefen.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 投票
 */
public class Vote implements Serializable {

	
	private static final long	serialVersionUID	= 7161903380931364746L;
	/**
	 * Fields are package-private, so classes in com.quamefen.android.entity can read and write
	 * them without the accessors.
	 */
	String sid;
	String sysOrganizationSid;
	/** 投票标题 */
	String title;
	/** 待办类型 */
	String handleType;
	/** 发起人 */
	String createdBy;
	/** 发起时间 */
	String createdDt;
	String updatedBy;
	String updatedDt;
	/** 状态 */
	String status;
	/**
	 * A String with no parsing here; callers compare its text themselves.
	 */
	String whetherVote;

	List<VoteOption> voteOptionList;

	/**
	 * Static accessor returning the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
	
		return serialVersionUID;
	}

	public String getCreatedBy() {

		return createdBy;
	}

	public String getCreatedDt() {

		return createdDt;
	}

	public String getHandleType() {
	
		return handleType;
	}

	public String getSid() {
	
		return sid;
	}

	public String getStatus() {
	
		return status;
	}

	public String getSysOrganizationSid() {
	
		return sysOrganizationSid;
	}

	public String getTitle() {
	
		return title;
	}

	public String getUpdatedBy() {
	
		return updatedBy;
	}

	public String getUpdatedDt() {
	
		return updatedDt;
	}

	/**
	 * Returned as stored, so it is null until setVoteOptionList is called.
	 */
	public List<VoteOption> getVoteOptionList() {
	
		return voteOptionList;
	}

	public void setCreatedBy(String createdBy) {
	
		this.createdBy = createdBy;
	}

	public void setCreatedDt(String createdDt) {
	
		this.createdDt = createdDt;
	}

	public void setHandleType(String handleType) {
	
		this.handleType = handleType;
	}

	public void setSid(String sid) {
	
		this.sid = sid;
	}

	public void setStatus(String status) {
	
		this.status = status;
	}

	public void setSysOrganizationSid(String sysOrganizationSid) {
	
		this.sysOrganizationSid = sysOrganizationSid;
	}

	public void setTitle(String title) {
	
		this.title = title;
	}

	public void setUpdatedBy(String updatedBy) {
	
		this.updatedBy = updatedBy;
	}

	public void setUpdatedDt(String updatedDt) {
	
		this.updatedDt = updatedDt;
	}

	public void setVoteOptionList(List<VoteOption> voteOptionList) {
	
		this.voteOptionList = voteOptionList;
	}

	public String getWhetherVote() {
	
		return whetherVote;
	}

	public void setWhetherVote(String whetherVote) {
	
		this.whetherVote = whetherVote;
	}

}
