/*
 * Holds one chat message as received from the server, with every field kept as a string, and turns
 * it into a ChatMsgEntity for local use through convertChatMsgEntity. That conversion reads the
 * type fields through their getters, so the defaults applied there (content type "1", message type
 * "") shape the result, while isGroup reads msgType directly. getContentType and getGroupType
 * write their default back into the field, so calling them changes what the object holds
 * afterwards.
 */
package com.quamefen.android.entity;

import com.quamefen.android.utils.uuid.UuidGenerator;
import com.quamefen.android.utils.EmptyUtils;

import java.io.Serializable;

//封装服务器消息实体
public class ServerMessage implements Serializable {

    /**
     * Fixed version id, so serialized copies stay readable while the field set stays compatible.
     */
    private static final long serialVersionUID = -6089451100924618500L;
    //接收方(接收者)Sid
    private String accepterSid;
    //内容
    private String content;
    //内容类型 1文本，2普通文件，3音频文件 , 4是定位信息, 5表情消息,6图片的[消息id,消息内容]格式(这里的消息ID就是图片自己的ID)
    //7文字+图片+地址(x,y)  8文档解析  9公文填写  10图片链接(不要变动)
    private String contentType;
    //批阅人 SID
    private String docSid;
    //批阅文件大小
    private String docSize;
    //批阅人 用户SID
    private String docUserSid;

    //群组名称 
    private String groupCname;
    //群组SID
    private String groupSid;
    /**
     * Read only through getGroupType, which turns a blank value into "1".
     */
    private String groupType;
    //手机状态
    private String mobileStatus;
    //消息类型  1：单人聊天， 2：多人聊天 ，3：讨论组 ，5：公告 9：批阅 6：系统消息8：Cordys消息10：个人消息11：自定义消息
    private String msgType;
    /**
     * A value of "2" here, or in mobileStatus, makes the converted message unread.
     */
    private String pcStatus;
    private String sendTime;
    private String senderCname;
    private String senderSid;
    private String shortCname;
    //消息标识
    private String sid;
    //消息状态
    private String status;
    //组织SID
    private String sysOrganizationSid;
    private String usercname;

    /**
     * Builds a new ChatMsgEntity on each call; send time, message id and organization id are
     * copied unchanged, and isStatus always starts at 0.
     */
    public ChatMsgEntity convertChatMsgEntity() {
        ChatMsgEntity msgEntity = new ChatMsgEntity();
        msgEntity.setDate(getSendTime());
        msgEntity.setRecId(getAccepterSid());
        msgEntity.setSendUserId(senderSid);
        msgEntity.setSendUserName(senderCname);
        // Either status equal to "2" marks the entity unread (isRead 0, isClick 1); every other
        // combination, including both null, marks it read (isRead 1, isClick 0).
        if ((pcStatus != null && "2".equals(pcStatus))
                || (mobileStatus != null && "2".equals(mobileStatus))) {
            msgEntity.setIsRead(0);
            msgEntity.setIsClick(1);
        } else {
            msgEntity.setIsRead(1);
            msgEntity.setIsClick(0);
        }
        // With a blank msgType none of the content reaches text, file name or the other content
        // fields; only the type, ids and names below are filled.
        if (EmptyUtils.isNotBlank(getMsgType())) {
            // Type 5 takes the content as plain text whatever contentType says; a non-numeric
            // msgType throws NumberFormatException here.
            if (Integer.valueOf(getMsgType()) == 5) {
                msgEntity.setText(getContent());
            } else {
                // getContentType turns a blank type into "1", so blank content types fall into the
                // text case; a non-numeric one throws NumberFormatException.
                switch (Integer.valueOf(getContentType())) {
                    // Audio content is "name,time": "a.amr,12" gives file name "a.amr" and record
                    // time "12". Any other piece count leaves both unset, and this case never sets
                    // the text.
                    case 3:
                        if (EmptyUtils.isNotBlank(content)) {
                            String[] strs = content.split(",");
                            if (strs.length == 2) {
                                msgEntity.setFileName(strs[0]);
                                msgEntity.setRecordTime(strs[1]);
                            }
                        }
                        break;
                    case 2:
                        msgEntity.setFileName(content);
                        break;
                    // Expression content goes into column1 only, and only when it is not blank.
                    case 5:
                        if (EmptyUtils.isNotBlank(content)) {
                            msgEntity.setColumn1(content);
                        }
                        break;
                    // Location content splits into four pieces: "p,116.3,39.9,x" gives file name
                    // "p", longitude "116.3", latitude "39.9" and column1 "x". A different count
                    // leaves those unset, but the whole string is still stored as text.
                    case 4:
                        if (EmptyUtils.isNotBlank(content)) {
                            String[] strs = content.split(",");
                            if (strs.length == 4) {
                                msgEntity.setFileName(strs[0]);
                                msgEntity.setLongitude(strs[1]);
                                msgEntity.setLatitude(strs[2]);
                                msgEntity.setColumn1(strs[3]);
                            }
                        }
                        msgEntity.setText(content);
                        break;
                    // These types and any unlisted one store the content as text unchanged.
                    case 1:
                    case 6:
                    case 7:
                    case 10:
                        msgEntity.setText(content);
                        break;
                    default:
                        msgEntity.setText(content);
                        break;
                }
            }
        }
        // Uses the defaulted content type, so a blank one is stored as "1". The conversation type
        // that follows is "4" when msgType is "1" and the sender id is "1", otherwise msgType
        // itself ("" when blank).
        msgEntity.setType(getContentType());
        /*为了区分是否是用系统聊天*/
        if (getMsgType().equals("1") && msgEntity.getSendUserId().equals("1"))
            msgEntity.setConversationType("4");
        else
            msgEntity.setConversationType(getMsgType());
        // A new id per call, so converting the same message twice gives two entities with
        // different uuids.
        msgEntity.setUuid(UuidGenerator.generate());
        // For msgType 2 or 3 the group id and name replace the receiver id and name; this must run
        // after the receiver id is set from accepterSid, or the group values would be overwritten.
        if (isGroup()) {
            msgEntity.setTeamId(groupSid);
            msgEntity.setTeamName(groupCname);
            msgEntity.setRecId(this.groupSid);
            msgEntity.setRecName(this.groupCname);
        }
        msgEntity.setSysOrganizationSid(sysOrganizationSid);
        msgEntity.setSid(getSid());
        msgEntity.setIsStatus(0);
        return msgEntity;
    }

    public String getAccepterSid() {
        return accepterSid;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns "1" for a null or blank type and also stores it in the field, so the blank value is
     * gone after the first read.
     */
    public String getContentType() {
        if (EmptyUtils.isBlank(contentType)) {
            contentType = String.valueOf(1);
        }
        return contentType;
    }

    public String getDocSid() {
        return docSid;
    }

    public String getDocSize() {
        return docSize;
    }

    public String getDocUserSid() {
        return docUserSid;
    }

    public String getGroupCname() {
        return groupCname;
    }

    public String getGroupSid() {
        return groupSid;
    }

    public String getGroupType() {
        // Same write-back default as getContentType, with "1" as the value.
        if (EmptyUtils.isBlank(groupType)) {
            groupType = "1";
        }
        return groupType;
    }

    public String getMobileStatus() {
        return mobileStatus;
    }

    /**
     * Returns "" instead of null or blank but leaves the field untouched, so isGroup still sees
     * the raw value.
     */
    public String getMsgType() {
        return EmptyUtils.isBlank(msgType) ? "" : msgType;
    }

    public String getPcStatus() {
        return pcStatus;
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

    public String getStatus() {
        return status;
    }

    public String getSysOrganizationSid() {
        return sysOrganizationSid;
    }

    public String getUsercname() {
        return usercname;
    }

    /**
     * True for msgType 2 and 3. A null or blank msgType returns false, and a non-numeric one
     * throws NumberFormatException.
     */
    public boolean isGroup() {
        if (EmptyUtils.isBlank(msgType)) {
            return false;
        }
        int type = Integer.valueOf(msgType);
        return type == 2 || type == 3;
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

    public void setDocSize(String docSize) {
        this.docSize = docSize;
    }

    public void setDocUserSid(String docUserSid) {
        this.docUserSid = docUserSid;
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

    public void setMobileStatus(String mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setPcStatus(String pcStatus) {
        this.pcStatus = pcStatus;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSysOrganizationSid(String sysOrganizationSid) {
        this.sysOrganizationSid = sysOrganizationSid;
    }

    public void setUsercname(String usercname) {
        this.usercname = usercname;
    }
}
