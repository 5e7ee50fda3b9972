/*
 * Serializable bean for one starred message: ids, names, type codes and times of the original
 * message, plus start and end integers. Nothing here checks or converts values; getGroupType alone
 * substitutes 0 for a missing group type.
 */
package com.quamefen.android.entity;

import java.io.Serializable;

//消息收藏
public class StarCollect implements Serializable {

    /**
     * Fixed version id for Java serialization of this bean.
     */
    private static final long serialVersionUID = -5251653330057455160L;
    private String cname; //接收者 
    private String content; //消息内容 
    /**
     * Like the other Integer fields here, null until set; only groupType has a getter that
     * replaces null.
     */
    private Integer contentType; //消息类型
    private String createdDt; //收藏时间
    private String docSid;
    /**
     * Primitive int, so it reads 0 until set, unlike the Integer fields.
     */
    private int end;
    private String fromToday;
    private String groupCname; //群组名称 
    private Integer groupSid; // 群组标识 
    private Integer groupType; //群组类型 
    private Integer msgSid; //消息标识 
    private Integer msgType; //消息类型 
    private String sendTime; //接收时间 
    private Integer sid; //消息收藏ID
    /**
     * Same as end: a primitive that reads 0 until set.
     */
    private int start;
    private String sysOrganizationCname;
    private Integer templateType;
    private Integer userOrGroupSid; //对方ID 
    /**
     * Only calls Object's constructor; every field starts at null, or 0 for start and end.
     */
    public StarCollect() {
        super();
    }
    /**
     * Static accessor for the serialization id; it returns the constant and touches no instance
     * state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    public String getCname() {
        return cname;
    }
    public String getContent() {
        return content;
    }
    public Integer getContentType() {
        return contentType;
    }
    public String getCreatedDt() {
        return createdDt;
    }
    public String getDocSid() {
        return docSid;
    }
    public int getEnd() {
        return end;
    }
    public String getFromToday() {
        return fromToday;
    }
    public String getGroupCname() {
        return groupCname;
    }
    public Integer getGroupSid() {
        return groupSid;
    }
    /**
     * A null group type is reported as 0, so callers never unbox null from this getter; a stored
     * value is returned as is.
     */
    public Integer getGroupType() {
        if (groupType == null)
            return 0;
        return groupType;
    }
    public Integer getMsgSid() {
        return msgSid;
    }
    public Integer getMsgType() {
        return msgType;
    }
    public String getSendTime() {
        return sendTime;
    }
    public Integer getSid() {
        return sid;
    }
    public int getStart() {
        return start;
    }
    public String getSysOrganizationCname() {
        return sysOrganizationCname;
    }
    public Integer getTemplateType() {
        return templateType;
    }
    public Integer getUserOrGroupSid() {
        return userOrGroupSid;
    }
    public void setCname(String cname) {
        this.cname = cname;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }
    public void setCreatedDt(String createdDt) {
        this.createdDt = createdDt;
    }
    public void setDocSid(String docSid) {
        this.docSid = docSid;
    }
    public void setEnd(int end) {
        this.end = end;
    }
    public void setFromToday(String fromToday) {
        this.fromToday = fromToday;
    }
    public void setGroupCname(String groupCname) {
        this.groupCname = groupCname;
    }
    public void setGroupSid(Integer groupSid) {
        this.groupSid = groupSid;
    }
    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }
    public void setMsgSid(Integer msgSid) {
        this.msgSid = msgSid;
    }
    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }
    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
    public void setSid(Integer sid) {
        this.sid = sid;
    }
    public void setStart(int start) {
        this.start = start;
    }
    public void setSysOrganizationCname(String sysOrganizationCname) {
        this.sysOrganizationCname = sysOrganizationCname;
    }
    public void setTemplateType(Integer templateType) {
        this.templateType = templateType;
    }
    public void setUserOrGroupSid(Integer userOrGroupSid) {
        this.userOrGroupSid = userOrGroupSid;
    }
}
