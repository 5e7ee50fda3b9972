/*
 * Describes one conversation row that the ORM annotations map into table "conversation_list"; each
 * @Column field maps to a column with the given length or INTEGER type. Two fields, app and
 * isPushMessage, have no column mapping. Accessors pass values through unchanged, except
 * getContent, which replaces a blank value with an empty string.
 */
package com.quamefen.android.entity;

import com.lib.orm.sqlite.db.annotation.Column;
import com.lib.orm.sqlite.db.annotation.Id;
import com.lib.orm.sqlite.db.annotation.Table;
import com.quamefen.android.utils.EmptyUtils;

import java.io.Serializable;

@Table(name = "conversation_list")
public class ConversationList implements Serializable {
    /**
     * Serialized instances stay readable only while this value stays the same.
     */
    private static final long serialVersionUID = -605469106128697446L;
    private String app;
    @Column(name = "column1", length = 500)
    private String column1;
    /**
     * column2 allows 5000 characters, while column1 and column3 allow 500; content and rece_id
     * share the larger limit.
     */
    @Column(name = "column2", length = 5000)
    private String column2;
    @Column(name = "column3", length = 500)
    private String column3;
    @Column(name = "content", length = 5000)
    private String content;
    @Column(name = "date_time", length = 20)
    private String dateTime;
    @Column(name = "id")
    @Id
    private int id;
    /**
     * A boxed Integer rather than an int, so it is null when never set, unlike the int fields,
     * which start at 0. Unboxing a null result from getIsPushMessage into an int throws
     * NullPointerException.
     */
    private Integer isPushMessage;
    @Column(name = "message_type", type = "INTEGER")
    private int messageType;
    /**
     * The field and the column both keep the spelling "organzition". Changing the name in the
     * annotation changes which database column the field maps to.
     */
    @Column(name = "organzition_sid", length = 20)
    private String organzitionSID;
    /**
     * rece_id allows up to 5000 characters, while rece_name allows only 50.
     */
    @Column(name = "rece_id", length = 5000)
    private String receID;
    @Column(name = "rece_name", length = 50)
    private String receName;
    @Column(name = "send_id", length = 50)
    private String sendID;
    @Column(name = "send_name", length = 100)
    private String sendName;
    /**
     * top, type and unReadNumber are primitive ints stored as INTEGER columns, and their getters
     * return 0 when the fields were never set.
     */
    @Column(name = "top", type = "INTEGER")
    private int top;
    @Column(name = "type", type = "INTEGER")
    private int type;
    @Column(name = "unread_number", type = "INTEGER")
    private int unReadNumber;

    public String getApp() {
        return this.app;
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

    public String getContent() {
        // Returns "" when EmptyUtils.isBlank flags the content, and leaves the stored field as it
        // is.
        return EmptyUtils.isBlank(this.content).booleanValue() ? "" : this.content;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public int getId() {
        return this.id;
    }

    public Integer getIsPushMessage() {
        return this.isPushMessage;
    }

    public int getMessageType() {
        return this.messageType;
    }

    public String getOrganzitionSID() {
        return this.organzitionSID;
    }

    public String getReceID() {
        return this.receID;
    }

    public String getReceName() {
        return this.receName;
    }

    public String getSendID() {
        return this.sendID;
    }

    public String getSendName() {
        return this.sendName;
    }

    public int getTop() {
        return this.top;
    }

    public int getType() {
        return this.type;
    }

    public int getUnReadNumber() {
        return this.unReadNumber;
    }

    public void setApp(String app) {
        this.app = app;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsPushMessage(Integer isPushMessage) {
        this.isPushMessage = isPushMessage;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setOrganzitionSID(String organzitionSID) {
        this.organzitionSID = organzitionSID;
    }

    public void setReceID(String receID) {
        this.receID = receID;
    }

    public void setReceName(String receName) {
        this.receName = receName;
    }

    public void setSendID(String sendID) {
        this.sendID = sendID;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnReadNumber(int unReadNumber) {
        this.unReadNumber = unReadNumber;
    }
}
