/*
 * Carries one message record with sender, accepter, group, document and timing details, plus
 * highlight fields, as a serializable bean with no logic. Every field is held as a String,
 * including the online and highlight flags and the time values, so callers parse or compare them
 * as text.
 */
package com.quamefen.android.entity;

import java.io.Serializable;

public class HighLight implements Serializable {
	/**
	 * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -165387140855039582L;

	/**
	 * accepterSid and senderSid identify the two ends of the message as plain strings.
	 */
	private String accepterSid;
	private String content;
	private String contentType;
	private String docSid;
	private String fromToday;
	/**
	 * Group name, id and type are independent strings, and nothing here keeps them consistent with
	 * each other.
	 */
	private String groupCname;
	private String groupSid;
	private String groupType;
	/**
	 * The highLight string is stored as given; nothing in this class derives it from content or
	 * ifHlFlag.
	 */
	private String highLight;
	private String ifHlFlag;
	private String isOnline;
	private String msgType;
	/**
	 * sendTime and fromToday are plain strings, so this class enforces no format or ordering on
	 * them.
	 */
	private String sendTime;
	private String senderCname;
	private String senderSid;
	private String shortCname;
	private String sid;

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
}
