/*
 * Holds one message search result as String fields with getter/setter pairs that only store and
 * return values. Its fields overlap MsgList's, adding downMenuFlag, mobileStatus, num, orgcname,
 * pcStatus and usercname and lacking startSid. It does not implement Serializable and has no
 * conversion to or from MsgList, so code moving data between the two must copy each shared field
 * itself.
 */
package com.quamefen.android.entity;

public class SearchMSGList
{

	/**
	 * All fields start null, and empty strings and null are kept as given, so readers must treat
	 * both as possible.
	 */
	private String accepterSid;
	private String content;
	private String contentType;
	private String docSid;
	private String downMenuFlag;
	private String fromToday;
	private String groupCname;
	private String groupSid;
	private String groupType;
	private String highLight;
	private String ifHlFlag;
	/**
	 * isOnline, mobileStatus and pcStatus are separate fields; setting one never changes the
	 * others.
	 */
	private String isOnline;
	private String mobileStatus;
	private String msgType;
	/**
	 * num is stored as a String, so counting or sorting by it needs parsing and a plan for null or
	 * non-numeric text.
	 */
	private String num;
	private String orgcname;
	private String pcStatus;
	private String sendTime;
	private String senderCname;
	private String senderSid;
	private String shortCname;
	private String sid;
	private String usercname;

	public String getAccepterSid()
	{
		return accepterSid;
	}

	public String getContent()
	{
		return content;
	}

	public String getContentType()
	{
		return contentType;
	}

	public String getDocSid()
	{
		return docSid;
	}

	public String getDownMenuFlag()
	{
		return downMenuFlag;
	}

	public String getFromToday()
	{
		return fromToday;
	}

	public String getGroupCname()
	{
		return groupCname;
	}

	public String getGroupSid()
	{
		return groupSid;
	}

	public String getGroupType()
	{
		return groupType;
	}

	public String getHighLight()
	{
		return highLight;
	}

	public String getIfHlFlag()
	{
		return ifHlFlag;
	}

	public String getIsOnline()
	{
		return isOnline;
	}

	public String getMobileStatus()
	{
		return mobileStatus;
	}

	public String getMsgType()
	{
		return msgType;
	}

	public String getNum()
	{
		return num;
	}

	public String getOrgcname()
	{
		return orgcname;
	}

	public String getPcStatus()
	{
		return pcStatus;
	}

	public String getSendTime()
	{
		return sendTime;
	}

	public String getSenderCname()
	{
		return senderCname;
	}

	public String getSenderSid()
	{
		return senderSid;
	}

	public String getShortCname()
	{
		return shortCname;
	}

	public String getSid()
	{
		return sid;
	}

	public String getUsercname()
	{
		return usercname;
	}

	public void setAccepterSid(String accepterSid)
	{
		this.accepterSid = accepterSid;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public void setDocSid(String docSid)
	{
		this.docSid = docSid;
	}

	public void setDownMenuFlag(String downMenuFlag)
	{
		this.downMenuFlag = downMenuFlag;
	}

	public void setFromToday(String fromToday)
	{
		this.fromToday = fromToday;
	}

	public void setGroupCname(String groupCname)
	{
		this.groupCname = groupCname;
	}

	public void setGroupSid(String groupSid)
	{
		this.groupSid = groupSid;
	}

	public void setGroupType(String groupType)
	{
		this.groupType = groupType;
	}

	public void setHighLight(String highLight)
	{
		this.highLight = highLight;
	}

	public void setIfHlFlag(String ifHlFlag)
	{
		this.ifHlFlag = ifHlFlag;
	}

	public void setIsOnline(String isOnline)
	{
		this.isOnline = isOnline;
	}

	public void setMobileStatus(String mobileStatus)
	{
		this.mobileStatus = mobileStatus;
	}

	public void setMsgType(String msgType)
	{
		this.msgType = msgType;
	}

	public void setNum(String num)
	{
		this.num = num;
	}

	public void setOrgcname(String orgcname)
	{
		this.orgcname = orgcname;
	}

	public void setPcStatus(String pcStatus)
	{
		this.pcStatus = pcStatus;
	}

	public void setSendTime(String sendTime)
	{
		this.sendTime = sendTime;
	}

	public void setSenderCname(String senderCname)
	{
		this.senderCname = senderCname;
	}

	public void setSenderSid(String senderSid)
	{
		this.senderSid = senderSid;
	}

	public void setShortCname(String shortCname)
	{
		this.shortCname = shortCname;
	}

	public void setSid(String sid)
	{
		this.sid = sid;
	}

	public void setUsercname(String usercname)
	{
		this.usercname = usercname;
	}

}
