/*
 * Holds one document search result as String properties plus two List<String> fields, read and
 * written through getter/setter pairs that only store and return references. Unlike MsgList it
 * does not implement Serializable, and it does no validation, so every field is null until set.
 * Nothing links the fields: setting groupSid does not fill groupCname, and no setter parses
 * docSize or fileType.
 */
package com.quamefen.android.entity;

import java.util.List;

public class SearchDocEntity {
	private String cname;
	private String content;
	private String createdBy;
	private String createdCname;
	private String docDescribe;
	private String docProperty;
	/**
	 * docSize is kept as a String, so any numeric use needs parsing by the caller, with a plan for
	 * null or non-numeric text.
	 */
	private String docSize;
	private String fileType;
	private String fileTypeFlag;
	private String fromToday;
	private String groupCname;
	private String groupSid;
	/**
	 * groups and users hold the exact List passed in, not a copy: later changes the caller makes
	 * to that list show through the getters, and changes made through a getter's result reach the
	 * caller's list.
	 */
	private List<String> groups;
	private String privateFlag;
	private String shareCname;
	private String shareSid;
	private String sid;
	private String targetGroupCname;
	private String targetGroupSid;
	private String title;
	private String uploadSource;
	private String uploadType;
	private String url;
	private List<String> users;
	public String getCname() {
		return cname;
	}
	public String getContent() {
		return content;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public String getCreatedCname() {
		return createdCname;
	}
	public String getDocDescribe() {
		return docDescribe;
	}
	public String getDocProperty() {
		return docProperty;
	}
	public String getDocSize() {
		return docSize;
	}
	public String getFileType() {
		return fileType;
	}
	public String getFileTypeFlag() {
		return fileTypeFlag;
	}
	public String getFromToday() {
		return fromToday;
	}
	public String getGroupCname() {
		return groupCname;
	}
	public String getGroupSid() {
		return groupSid;
	}
	/**
	 * Returns the stored list itself, which is null until setGroups is called, so check for null
	 * before iterating.
	 */
	public List<String> getGroups() {
		return groups;
	}
	public String getPrivateFlag() {
		return privateFlag;
	}
	public String getShareCname() {
		return shareCname;
	}
	public String getShareSid() {
		return shareSid;
	}
	public String getSid() {
		return sid;
	}
	public String getTargetGroupCname() {
		return targetGroupCname;
	}
	public String getTargetGroupSid() {
		return targetGroupSid;
	}
	public String getTitle() {
		return title;
	}
	public String getUploadSource() {
		return uploadSource;
	}
	public String getUploadType() {
		return uploadType;
	}
	public String getUrl() {
		return url;
	}
	public List<String> getUsers() {
		return users;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public void setCreatedCname(String createdCname) {
		this.createdCname = createdCname;
	}
	public void setDocDescribe(String docDescribe) {
		this.docDescribe = docDescribe;
	}
	public void setDocProperty(String docProperty) {
		this.docProperty = docProperty;
	}
	public void setDocSize(String docSize) {
		this.docSize = docSize;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public void setFileTypeFlag(String fileTypeFlag) {
		this.fileTypeFlag = fileTypeFlag;
	}
	public void setFromToday(String fromToday) {
		this.fromToday = fromToday;
	}
	public void setGroupCname(String groupCname) {
		this.groupCname = groupCname;
	}
	public void setGroupSid(String groupSid) {
		this.groupSid = groupSid;
	}
	/**
	 * A null argument clears the field; an empty list is stored as it is rather than being
	 * replaced by null.
	 */
	public void setGroups(List<String> groups) {
		this.groups = groups;
	}
	public void setPrivateFlag(String privateFlag) {
		this.privateFlag = privateFlag;
	}
	public void setShareCname(String shareCname) {
		this.shareCname = shareCname;
	}
	public void setShareSid(String shareSid) {
		this.shareSid = shareSid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public void setTargetGroupCname(String targetGroupCname) {
		this.targetGroupCname = targetGroupCname;
	}
	public void setTargetGroupSid(String targetGroupSid) {
		this.targetGroupSid = targetGroupSid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUploadSource(String uploadSource) {
		this.uploadSource = uploadSource;
	}
	public void setUploadType(String uploadType) {
		this.uploadType = uploadType;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * Same rule as setGroups: the reference is kept as given, null included.
	 */
	public void setUsers(List<String> users) {
		this.users = users;
	}
}
