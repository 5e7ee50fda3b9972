/*
 * Holds one message record as plain String properties, each read and written through a
 * getter/setter pair with no validation, conversion or defaults, so every field stays null until
 * its setter is called. The class implements Serializable with a fixed serialVersionUID, so
 * instances can be written as Java serialized objects and read back by code whose class has the
 * same id and compatible fields.
 */
package com.quamefen.android.entity;

import java.io.Serializable;

public class MsgList implements Serializable {

	/**
	 * With the id pinned, a stream written before a field was added still reads back, the new
	 * field staying null; changing an existing field's type makes reading that stream fail
	 * instead.
	 */
	private static final long serialVersionUID = -8500694957402385021L;
	/**
	 * Fields store exactly what the setters receive, including null or empty strings; nothing here
	 * checks that related values, such as senderSid and senderCname, agree with each other.
	 */
	private String accepterSid;
	private String content;
	private String contentType;
	private String docSid;
	private String fromToday;
	private String groupCname;
	private String groupSid;
	private String groupType;
	private String highLight;
	private String ifHlFlag;
	private String isOnline;
	private String msgType;
	private String sendTime;
	private String senderCname;
	private String senderSid;
	private String shortCname;
	private String sid;
	private String startSid;
	/**
	 * Getters hand back the stored reference; since String is immutable, a caller cannot change
	 * this object through the returned value.
	 */
	public String getAccepterSid() {
		return accepterSid;
	}
	public String getContent() {
		return content;
	}
	public String getContentType() {
		return contentType;
	}
	public String getDocSid() {
		return docSid;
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
	public String getGroupType() {
		return groupType;
	}
	public String getHighLight() {
		return highLight;
	}
	public String getIfHlFlag() {
		return ifHlFlag;
	}
	public String getIsOnline() {
		return isOnline;
	}
	public String getMsgType() {
		return msgType;
	}
	public String getSendTime() {
		return sendTime;
	}
	public String getSenderCname() {
		return senderCname;
	}
	public String getSenderSid() {
		return senderSid;
	}
	public String getShortCname() {
		return shortCname;
	}
	public String getSid() {
		return sid;
	}
	public String getStartSid() {
		return startSid;
	}
	public void setAccepterSid(String accepterSid) {
		this.accepterSid = accepterSid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setDocSid(String docSid) {
		this.docSid = docSid;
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
	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}
	public void setHighLight(String highLight) {
		this.highLight = highLight;
	}
	public void setIfHlFlag(String ifHlFlag) {
		this.ifHlFlag = ifHlFlag;
	}
	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public void setSenderCname(String senderCname) {
		this.senderCname = senderCname;
	}
	public void setSenderSid(String senderSid) {
		this.senderSid = senderSid;
	}
	public void setShortCname(String shortCname) {
		this.shortCname = shortCname;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public void setStartSid(String startSid) {
		this.startSid = startSid;
	}
	
}
