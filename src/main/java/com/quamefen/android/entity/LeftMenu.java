/*
 * Bundles four side-menu sections, each a LeftMenuItem that wraps a typed list. Contacts and
 * starred entries are UserInfo lists, work entries are DoingAffairModel lists and groups are
 * IMGroup lists. It is a serializable holder with no logic, and unset sections stay null.
 */
package com.quamefen.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 左侧菜单
 * 
 *
 */
public class LeftMenu implements Serializable{

	/**
	 * Fixed serialization id. Serializing a whole menu also needs every contained item and list to
	 * be serializable.
	 */
	@SuppressWarnings("unused")
	private static final long serialVersionUID = -2785576326441783644L;
	/**
	 * 通讯录
	 */
	private LeftMenuItem<List<UserInfo>> contactData;
	/**
	 * 工作汇
	 */
	private LeftMenuItem<List<DoingAffairModel>> workMap;
	/**
	 * 关注数
	 */
	private LeftMenuItem<List<UserInfo>> starData;
	/**
	 * 团队群
	 */
	private LeftMenuItem<List<IMGroup>> groupData;
	public LeftMenuItem<List<UserInfo>> getContactData() {
		return contactData;
	}
	public LeftMenuItem<List<IMGroup>> getGroupData() {
		return groupData;
	}
	public LeftMenuItem<List<UserInfo>> getStarData() {
		return starData;
	}
	public LeftMenuItem<List<DoingAffairModel>> getWorkMap() {
		return workMap;
	}
	public void setContactData(LeftMenuItem<List<UserInfo>> contactData) {
		this.contactData = contactData;
	}
	public void setGroupData(LeftMenuItem<List<IMGroup>> groupData) {
		this.groupData = groupData;
	}
	public void setStarData(LeftMenuItem<List<UserInfo>> starData) {
		this.starData = starData;
	}
	public void setWorkMap(LeftMenuItem<List<DoingAffairModel>> workMap) {
		this.workMap = workMap;
	}
}
