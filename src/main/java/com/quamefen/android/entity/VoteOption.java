/*
 * Holds one option of a vote, tied to it through voteSid, with its text, order number, tally,
 * share of the tally and the current user's choice. All values are Strings. getVoteNum and
 * getVoteNumScale return "0" for a blank value, while the other getters return fields as stored.
 * isCheck is a separate flag with private access.
 */
package com.quamefen.android.entity;

import com.quamefen.android.utils.EmptyUtils;

import java.io.Serializable;

public class VoteOption implements Serializable {

	
	private static final long	serialVersionUID	= 2521506649749596564L;
	/**
	 * Private, unlike the package-private fields below, and starts false; it changes only through
	 * setCheck.
	 */
	private boolean				isCheck;
	String sid;
	String sysOrganizationSid;
	/** 投票id */
	String voteSid;
	/** 选项内容 */
	String optionContent;
	/** 排序序号 */
	String optionNum;
	String createdBy;
	String createdDt;
	String updatedBy;
	String updatedDt;
	/** 状态 */
	String status;
	/** 投票数量 */
	String voteNum;
	/** 投票占比 */
	String voteNumScale;
	/** 当前登陆用户选项 */
	String myselfOption;

	public String getCreatedBy() {

		return createdBy;
	}

	public String getCreatedDt() {

		return createdDt;
	}

	public String getMyselfOption() {
	
		return myselfOption;
	}

	public String getOptionContent() {

		return optionContent;
	}

	public String getOptionNum() {

		return optionNum;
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

	public String getUpdatedBy() {

		return updatedBy;
	}

	public String getUpdatedDt() {

		return updatedDt;
	}

	public String getVoteNum() {
		// Returns "0" when EmptyUtils.isBlank reports the count blank, without storing it; for
		// example, voteNum "" reads as "0", while "3" is returned unchanged.
		return EmptyUtils.isBlank(voteNum) ? "0" : voteNum;
	}

	public String getVoteNumScale() {
		// Applies the same defaulting to the share: a blank voteNumScale reads as "0", and any
		// other text is returned without parsing or range checks.
		return EmptyUtils.isBlank(voteNumScale) ? "0" : voteNumScale;
	}

	public String getVoteSid() {

		return voteSid;
	}

	public boolean isCheck() {
	
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
	
		this.isCheck = isCheck;
	}

	public void setCreatedBy(String createdBy) {
	
		this.createdBy = createdBy;
	}

	public void setCreatedDt(String createdDt) {
	
		this.createdDt = createdDt;
	}

	public void setMyselfOption(String myselfOption) {
	
		this.myselfOption = myselfOption;
	}

	public void setOptionContent(String optionContent) {
	
		this.optionContent = optionContent;
	}

	public void setOptionNum(String optionNum) {
	
		this.optionNum = optionNum;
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

	public void setUpdatedBy(String updatedBy) {
	
		this.updatedBy = updatedBy;
	}

	public void setUpdatedDt(String updatedDt) {
	
		this.updatedDt = updatedDt;
	}

	public void setVoteNum(String voteNum) {
	
		this.voteNum = voteNum;
	}

	public void setVoteNumScale(String voteNumScale) {
	
		this.voteNumScale = voteNumScale;
	}

	public void setVoteSid(String voteSid) {
	
		this.voteSid = voteSid;
	}

}
