/*
 * Carries the details of one document as serializable strings and ints, with pass-through
 * accessors and no persistence annotations. Both constructors give the same object, with every
 * String null and every int 0, so values must be supplied through the setters. Only getIfStar
 * transforms its value, turning the stored int into a boolean.
 */
package com.quamefen.android.entity;

import java.io.Serializable;

public class DocumentDetail implements Serializable {
    private static final long serialVersionUID = 7613804283902933089L;
    private String cname;
    private String content;
    private String createdBy;
    private String createdCname;
    /**
     * createdDt and fromToday are kept as strings, so this class does no date parsing or
     * validation.
     */
    private String createdDt;
    private String docDescribe;
    private String docProperty;
    private String docSize;
    private String docUserSid;
    private String fileType;
    /**
     * fileTypeFlag and privateFlag are raw ints with no range checks, and this class reads no
     * meaning into any value.
     */
    private int fileTypeFlag;
    private String fromToday;
    private String groupCname;
    private String groupSid;
    /**
     * Stored as an int but read back as a boolean through getIfStar.
     */
    private int ifStar;
    private int privateFlag;
    private String shareCname;
    private String shareSid;
    private String sid;
    private String slUrl;
    private String targetGroupCname;
    private String targetGroupSid;
    private String uploadSource;
    /**
     * url and slUrl are independent strings; nothing here derives one from the other or checks
     * their format.
     */
    private String url;

    public DocumentDetail() {
    }

    // Arguments are ignored; all fields keep their defaults.
    public DocumentDetail(String text1, String text2, String text3, String text4, String text5, String text6, int number1, int number2, String text7, String text8) {
    }

    /**
     * Static accessor for the serialVersionUID constant. It reads no instance state, so
     * DocumentDetail.getSerialversionuid() works without an object.
     */
    public static long getSerialversionuid() {
        return DocumentDetail.serialVersionUID;
    }

    public String getCname() {
        return this.cname;
    }

    public String getContent() {
        return this.content;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public String getCreatedCname() {
        return this.createdCname;
    }

    public String getCreatedDt() {
        return this.createdDt;
    }

    public String getDocDescribe() {
        return this.docDescribe;
    }

    public String getDocProperty() {
        return this.docProperty;
    }

    public String getDocSize() {
        return this.docSize;
    }

    public String getDocUserSid() {
        return this.docUserSid;
    }

    public String getFileType() {
        return this.fileType;
    }

    public int getFileTypeFlag() {
        return this.fileTypeFlag;
    }

    public String getFromToday() {
        return this.fromToday;
    }

    public String getGroupCname() {
        return this.groupCname;
    }

    public String getGroupSid() {
        return this.groupSid;
    }

    /**
     * Returns true only when the stored value is exactly 1: setIfStar(1) reads back as true, while
     * setIfStar(0), setIfStar(2) or setIfStar(-1) all read back as false.
     */
    public boolean getIfStar() {
        return this.ifStar == 1;
    }

    public int getPrivateFlag() {
        return this.privateFlag;
    }

    public String getShareCname() {
        return this.shareCname;
    }

    public String getShareSid() {
        return this.shareSid;
    }

    public String getSid() {
        return this.sid;
    }

    public String getSlUrl() {
        return this.slUrl;
    }

    public String getTargetGroupCname() {
        return this.targetGroupCname;
    }

    public String getTargetGroupSid() {
        return this.targetGroupSid;
    }

    public String getUploadSource() {
        return this.uploadSource;
    }

    public String getUrl() {
        return this.url;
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

    public void setCreatedDt(String createdDt) {
        this.createdDt = createdDt;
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

    public void setDocUserSid(String docUserSid) {
        this.docUserSid = docUserSid;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Passes the value straight through, so the int given is the int returned.
     */
    public void setFileTypeFlag(int fileTypeFlag) {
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
     * Takes an int while getIfStar returns a boolean, so there is no boolean setter; callers
     * changing the star must pass 1 or another int explicitly.
     */
    public void setIfStar(int ifStar) {
        this.ifStar = ifStar;
    }

    /**
     * Stored unchecked, so getPrivateFlag returns exactly the int given, with none of the boolean
     * conversion the star flag gets.
     */
    public void setPrivateFlag(int privateFlag) {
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

    public void setSlUrl(String slUrl) {
        this.slUrl = slUrl;
    }

    public void setTargetGroupCname(String targetGroupCname) {
        this.targetGroupCname = targetGroupCname;
    }

    public void setTargetGroupSid(String targetGroupSid) {
        this.targetGroupSid = targetGroupSid;
    }

    public void setUploadSource(String uploadSource) {
        this.uploadSource = uploadSource;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
