/*
 * Describes one chat message that the ORM annotations map into table "chat_msg": each field marked
 * @Column maps to the named column with the given length or type. Fields without it (cardUserInfo,
 * conversationType, start, end, isReceive, massList, propress, sendUserInfo, spStr and vote) have
 * no column mapping here. Some getters adjust values as they read them: text, recName and
 * sendUserName give an empty string when blank, and getConversationType writes a default back into
 * the object. isGroup decides group status from teamId alone.
 */
package com.quamefen.android.entity;

import android.text.SpannableString;

import com.lib.orm.sqlite.db.annotation.Column;
import com.lib.orm.sqlite.db.annotation.Id;
import com.lib.orm.sqlite.db.annotation.Table;
import com.quamefen.android.utils.EmptyUtils;

import java.io.Serializable;
import java.util.List;

@Table(name = "chat_msg")
public class ChatMsgEntity implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized instances be read back only while this value stays
     * the same; changing it makes earlier serialized objects incompatible.
     */
    private static final long serialVersionUID = -5485919450505102626L;
    /**
     * 撤回消息的类型
     */
    public static final String MESSAGE_TYPE_REVOKE = "13";
    private UserCard cardUserInfo;
    /**
     * The six generic text columns each allow 500 characters and have only plain get and set
     * accessors.
     */
    @Column(name = "column1", length = 500)
    private String column1;
    @Column(name = "column2", length = 500)
    private String column2;
    @Column(name = "column3", length = 500)
    private String column3;
    @Column(name = "column4", length = 500)
    private String column4;
    @Column(name = "column5", length = 500)
    private String column5;
    @Column(name = "column6", length = 500)
    private String column6;
    private String conversationType;
    @Column(name = "date", length = 20)
    private String date;
    private int end;
    @Column(name = "file_alias", length = 100)
    private String fileAlias;
    @Column(name = "fileName", length = 100)
    private String fileName;
    @Column(name = "id")
    @Id
    private int id;
    /**
     * Declared as an INTEGER column of length 1, but the setter accepts any int, so nothing here
     * limits it to 0 or 1.
     */
    @Column(name = "is_click", type = "INTEGER", length = 1)
    private int isClick;
    @Column(name = "isRead", type = "INTEGER", length = 1)
    private int isRead;
    /**
     * Defaults to true, so the no-argument constructor gives a received message; only the
     * four-argument constructor or setReceive can make it false.
     */
    private boolean isReceive = true;
    /**
     * Starts at 0 explicitly; unlike isClick and isRead, this column declares only a length of 1
     * and no INTEGER type.
     */
    @Column(name = "isStatus", length = 1)
    private int isStatus = 0;
    @Column(name = "latitude", length = 12)
    private String latitude;
    @Column(name = "longitude", length = 12)
    private String longitude;
    private List<Object> massList;
    @Column(name = "parentID", length = 20)
    private String parentID;
    private int propress = 0;
    @Column(name = "recName", length = 5000)
    private String recName;
    @Column(name = "recId", length = 15)
    private String recId;
    @Column(name = "recordTime", length = 10)
    private String recordTime;
    @Column(name = "send_user_name", length = 100)
    private String sendUserName;
    @Column(name = "sendUserId", length = 15)
    private String sendUserId;
    private UserInfo sendUserInfo;
    @Column(name = "sid", length = 15)
    private String sid;
    /**
     * Styled text kept beside the plain text field. It is independent of text, so setting one
     * never updates the other.
     */
    private SpannableString spStr;
    /**
     * start and end are unmapped ints that default to 0; no method here relates them to text or
     * spStr.
     */
    private int start;
    @Column(name = "sysOrganizationSid", length = 15)
    private String sysOrganizationSid;
    @Column(name = "teamId", length = 15)
    private String teamId;
    @Column(name = "teamName", length = 30)
    private String teamName;
    @Column(name = "text", length = 5000)
    private String text;
    @Column(name = "type", length = 1)
    private String type;
    @Column(name = "uuid", length = 80)
    private String uuid;
    private Vote vote;

    public ChatMsgEntity() {
    }

    /**
     * Fills only the sender name, date, text and receive flag. Every other field keeps its
     * default, so id and isStatus are 0 and the remaining references are null.
     */
    public ChatMsgEntity(String sendUserName, String date, String text, boolean isReceive) {
        this.sendUserName = sendUserName;
        this.date = date;
        this.text = text;
        this.isReceive = isReceive;
    }

    public UserCard getCardUserInfo() {
        return this.cardUserInfo;
    }

    public String getColumn1() {
        return this.column1;
    }

    public String getColumn2() {
        return this.column2;
    }

    public String getColumn3() {
        return this.column3;
    }

    public String getColumn4() {
        return this.column4;
    }

    public String getColumn5() {
        return this.column5;
    }

    public String getColumn6() {
        return this.column6;
    }

    /**
     * Fills in a default lazily: when the stored type is blank, it is replaced by
     * String.valueOf(1), which is "1", and kept in the field. The first read of an unset object
     * therefore changes it, and setConversationType(null) followed by a read also gives "1".
     */
    public String getConversationType() {
        if (EmptyUtils.isBlank(this.conversationType)) {
            this.conversationType = String.valueOf(1);
        }
        return this.conversationType;
    }

    public String getDate() {
        return this.date;
    }

    public int getEnd() {
        return this.end;
    }

    public String getFileAlias() {
        return this.fileAlias;
    }

    public String getFileName() {
        return this.fileName;
    }

    public int getId() {
        return this.id;
    }

    public int getIsClick() {
        return this.isClick;
    }

    public int getIsRead() {
        return this.isRead;
    }

    public int getIsStatus() {
        return this.isStatus;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public List<Object> getMassList() {
        return this.massList;
    }

    public String getParentID() {
        return this.parentID;
    }

    public int getPropress() {
        return this.propress;
    }

    public String getRecId() {
        return this.recId;
    }

    public String getRecName() {
        // Returns an empty string whenever EmptyUtils.isBlank flags the stored value. Unlike
        // getConversationType, it leaves the field itself unchanged.
        return EmptyUtils.isBlank(this.recName).booleanValue() ? "" : this.recName;
    }

    public String getRecordTime() {
        return this.recordTime;
    }

    public String getSendUserId() {
        return this.sendUserId;
    }

    public UserInfo getSendUserInfo() {
        return this.sendUserInfo;
    }

    public String getSendUserName() {
        // Applies the same blank-to-empty rule as getRecName, to the sender name.
        return EmptyUtils.isBlank(this.sendUserName).booleanValue() ? "" : this.sendUserName;
    }

    public String getSid() {
        return this.sid;
    }

    public SpannableString getSpStr() {
        return this.spStr;
    }

    public int getStart() {
        return this.start;
    }

    public String getSysOrganizationSid() {
        return this.sysOrganizationSid;
    }

    public String getTeamId() {
        return this.teamId;
    }

    public String getTeamName() {
        return this.teamName;
    }

    public String getText() {
        // Applies the same blank-to-empty substitution, so callers reading text get "" instead of
        // the blank stored value.
        return EmptyUtils.isBlank(this.text).booleanValue() ? "" : this.text;
    }

    public String getType() {
        return this.type;
    }

    public String getUuid() {
        return this.uuid;
    }

    public Vote getVote() {
        return this.vote;
    }

    /**
     * A message counts as a group message only when EmptyUtils.isNotBlank reports teamId
     * non-blank; teamName, conversationType and recId play no part.
     */
    public boolean isGroup() {
        return EmptyUtils.isNotBlank(this.teamId);
    }

    public boolean isReceive() {
        return this.isReceive;
    }

    public void setCardUserInfo(UserCard userCard) {
        this.cardUserInfo = userCard;
    }

    public void setColumn1(String column1) {
        this.column1 = column1;
    }

    public void setColumn2(String column2) {
        this.column2 = column2;
    }

    public void setColumn3(String column3) {
        this.column3 = column3;
    }

    public void setColumn4(String column4) {
        this.column4 = column4;
    }

    public void setColumn5(String column5) {
        this.column5 = column5;
    }

    public void setColumn6(String column6) {
        this.column6 = column6;
    }

    /**
     * Accepts blank values, but the next getConversationType call replaces a stored blank with
     * "1".
     */
    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setFileAlias(String fileAlias) {
        this.fileAlias = fileAlias;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setIsStatus(int isStatus) {
        this.isStatus = isStatus;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show through
     * getMassList.
     */
    public void setMassList(List<Object> list) {
        this.massList = list;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public void setPropress(int propress) {
        this.propress = propress;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }

    /**
     * The only way to change the receive flag after construction; its name drops the "is" prefix
     * that the field and getter use.
     */
    public void setReceive(boolean isReceive) {
        this.isReceive = isReceive;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendUserInfo(UserInfo userInfo) {
        this.sendUserInfo = userInfo;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSpStr(SpannableString spannableString) {
        this.spStr = spannableString;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setSysOrganizationSid(String sysOrganizationSid) {
        this.sysOrganizationSid = sysOrganizationSid;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }
}
