/*
 * Describes one contact, from the phone, the organization or local storage, mapped to the table
 * mobile_phone_contacts through the ORM annotations. Fields marked @Column name their column and
 * length, and id is the @Id key; the other fields carry no column mapping and hold display,
 * selection and search state such as highlight text, icon and checked flags. All accessors simply
 * read or write their field, with no validation.
 */
package com.quamefen.android.entity;

import android.graphics.Bitmap;

import com.lib.orm.sqlite.db.annotation.Column;
import com.lib.orm.sqlite.db.annotation.Id;
import com.lib.orm.sqlite.db.annotation.Table;

import java.io.Serializable;

//封装组织用户的数据结构
@Table(name = "mobile_phone_contacts")
public class TeamContacts implements Serializable {

    /**
     * Fixed version id for Java serialization.
     */
    private static final long serialVersionUID = 5769114981781847067L;

    private String account; //帐号
    /**
     * Primitive int, so an unset status reads 0, the not-added state.
     */
    private int addFriendStatus;//0是未加 1是发送了邀请2是通过了3是拒绝了
    private String app; //类型应用类的
    private String cardId; //证件号
    private String changeType; //注意这是本地状态 1为新增 2为更新
    /**
     * Column lengths are declared per field: 100 for names, up to 700 for the separated search
     * strings below.
     */
    @Column(name = "cname", length = 100)
    private String cname; //姓名
    /**
     * Both long columns keep a 64-bit value, so version and contact id are not cut to int.
     */
    @Column(name = "contactVersion")
    private long contactVersion; //版本号
    @Column(name = "contactid")
    private long contactid;
    /**
     * Primitive int, so 0 when unset, which is none of the three documented sources.
     */
    private int dataType; //1.来自通讯录(未分组之前) 2.来自组织结构(分组之后) 3.来自本地联系人
    /**
     * Plain ints with no column annotation; both read 0 until set.
     */
    private int end;
    @Column(name = "first_py", length = 100)
    private String firstpy;
    @Column(name = "full_py", length = 100)
    private String fullPY;
    /**
     * These four search strings get wider columns than the names, 600 and 700 characters, so
     * longer forms still fit the declared size.
     */
    @Column(name = "full_py_num", length = 600)
    private String fullpynum;
    @Column(name = "full_py_num_sep", length = 700)
    private String fullpynumsep;
    @Column(name = "full_py_sep", length = 700)
    private String fullpysep;
    private String highLight; //查询高亮显示
    /**
     * A Bitmap held in memory next to the mapped fields; it has no column annotation.
     */
    private Bitmap icon;//用户头像
    /**
     * Primary key of the table, a primitive int that reads 0 before one is assigned.
     */
    @Column(name = "id")
    @Id
    private int id;
    private String imUserSid; //用户ID
    /**
     * Boolean flags here follow the JavaBeans pattern: the getter is isChecked() and the setter
     * setChecked(), so bean-based tools see a property named checked rather than isChecked.
     */
    private boolean isChecked; //是普通联系人  是否选中
    private boolean isDepartment;
    private boolean isFriend;
    /**
     * isMark and isMiux are the only boolean fields with a column mapping; their getters are
     * isMark() and isMiux().
     */
    @Column(name = "is_mark", length = 20)
    private boolean isMark;
    @Column(name = "is_miux", length = 20)
    private boolean isMiux;
    /**
     * The explicit false equals the default value; the other flags rely on the default.
     */
    private boolean isSelected = false; //是否被勾上
    private boolean isSelf;
    private String isStar; //是否是星标好友
    private String jobPosition; //职位
    private String moblie; //手机号
    @Column(name = "name_simple", length = 100)
    private String nameSimple; //用户登录名
    private String orgCname; //组织名称
    @Column(name = "organizationSid", length = 20)
    private String organizationSid; //组织机构序列号
    @Column(name = "parent_id", length = 20)
    private String parentSid;
    private String personalMail;
    private String phoneTime;
    /**
     * Starts at 0, so until set a contact counts as the computer type.
     */
    private int phoneType = 0; //1是手机通讯录 0是电脑通讯录
    @Column(name = "short_cname", length = 100)
    private String shortCname; //简短用户名称
    /**
     * Stored as a string column of length 20, separate from the int id key.
     */
    @Column(name = "sid", length = 20)
    private String sid;
    //手机联系人排序字段,包括电脑的联系人
    @Column(name = "sortLetters", length = 50)
    private String sortLetters;
    private int start;
    private String status; //通讯录状态
    @Column(name = "telephone", length = 100)
    private String telephone;
    //0未加入miux（本地,未分组）；1表示已加入miux(未分组).本地为0的人,也是已加入miux
    private int isLocalType = 0;
    /**
     * Type code kept in a 2-character column.
     */
    @Column(name = "type", length = 2)
    private String type;
    /**
     * Not mapped to a column, unlike sid.
     */
    private String userSid;//用户登录id
    public String getAccount() {
        return account;
    }
    public int getAddFriendStatus() {
        return addFriendStatus;
    }
    public String getApp() {
        return app;
    }
    public String getCardId() {
        return cardId;
    }
    public String getChangeType() {
        return changeType;
    }
    public String getCname() {
        return cname;
    }
    public long getContactVersion() {
        return contactVersion;
    }
    public long getContactid() {
        return contactid;
    }
    public int getDataType() {
        return dataType;
    }
    public int getEnd() {
        return end;
    }
    public String getFirstpy() {
        return firstpy;
    }
    public String getFullPY() {
        return fullPY;
    }
    public String getFullpynum() {
        return fullpynum;
    }
    public String getFullpynumsep() {
        return fullpynumsep;
    }
    public String getFullpysep() {
        return fullpysep;
    }
    public String getHighLight() {
        return highLight;
    }
    /**
     * Returns the held bitmap reference itself, so callers share the same object.
     */
    public Bitmap getIcon() {
        return icon;
    }
    public int getId() {
        return id;
    }
    public String getImUserSid() {
        return imUserSid;
    }
    public int getIsLocalType() {
        return isLocalType;
    }
    public String getIsStar() {
        return isStar;
    }
    public String getJobPosition() {
        return jobPosition;
    }
    public String getMoblie() {
        return moblie;
    }
    public String getNameSimple() {
        return nameSimple;
    }
    public String getOrgCname() {
        return orgCname;
    }
    public String getOrganizationSid() {
        return organizationSid;
    }
    public String getParentSid() {
        return parentSid;
    }
    public String getPersonalMail() {
        return personalMail;
    }
    public String getPhoneTime() {
        return phoneTime;
    }
    public int getPhoneType() {
        return phoneType;
    }
    public String getShortCname() {
        return shortCname;
    }
    public String getSid() {
        return sid;
    }
    public String getSortLetters() {
        return sortLetters;
    }
    public int getStart() {
        return start;
    }
    public String getStatus() {
        return status;
    }
    public String getTelephone() {
        return telephone;
    }
    public String getType() {
        return type;
    }
    public String getUserSid() {
        return userSid;
    }
    public boolean isChecked() {
        return isChecked;
    }
    public boolean isDepartment() {
        return isDepartment;
    }
    public boolean isFriend() {
        return isFriend;
    }
    public boolean isMark() {
        return isMark;
    }
    public boolean isMiux() {
        return isMiux;
    }
    public boolean isSelected() {
        return isSelected;
    }
    public boolean isSelf() {
        return isSelf;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public void setAddFriendStatus(int addFriendStatus) {
        this.addFriendStatus = addFriendStatus;
    }
    public void setApp(String app) {
        this.app = app;
    }
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }
    /**
     * Setter named without the is prefix, matching the getter isChecked().
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
    public void setCname(String cname) {
        this.cname = cname;
    }
    public void setContactVersion(long contactVersion) {
        this.contactVersion = contactVersion;
    }
    public void setContactid(long contactid) {
        this.contactid = contactid;
    }
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
    public void setDepartment(boolean isDepartment) {
        this.isDepartment = isDepartment;
    }
    public void setEnd(int end) {
        this.end = end;
    }
    public void setFirstpy(String firstpy) {
        this.firstpy = firstpy;
    }
    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }
    public void setFullPY(String fullPY) {
        this.fullPY = fullPY;
    }
    public void setFullpynum(String fullpynum) {
        this.fullpynum = fullpynum;
    }
    public void setFullpynumsep(String fullpynumsep) {
        this.fullpynumsep = fullpynumsep;
    }
    public void setFullpysep(String fullpysep) {
        this.fullpysep = fullpysep;
    }
    public void setHighLight(String highLight) {
        this.highLight = highLight;
    }
    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setImUserSid(String imUserSid) {
        this.imUserSid = imUserSid;
    }
    /**
     * Unlike the boolean flags, this int keeps the is prefix on both getter and setter.
     */
    public void setIsLocalType(int isLocalType) {
        this.isLocalType = isLocalType;
    }
    public void setIsStar(String isStar) {
        this.isStar = isStar;
    }
    public void setJobPosition(String jobPosition) {
        this.jobPosition = jobPosition;
    }
    public void setMark(boolean isMark) {
        this.isMark = isMark;
    }
    public void setMiux(boolean isMiux) {
        this.isMiux = isMiux;
    }
    public void setMoblie(String moblie) {
        this.moblie = moblie;
    }
    public void setNameSimple(String nameSimple) {
        this.nameSimple = nameSimple;
    }
    public void setOrgCname(String orgCname) {
        this.orgCname = orgCname;
    }
    public void setOrganizationSid(String organizationSid) {
        this.organizationSid = organizationSid;
    }
    public void setParentSid(String parentSid) {
        this.parentSid = parentSid;
    }
    public void setPersonalMail(String personalMail) {
        this.personalMail = personalMail;
    }
    public void setPhoneTime(String phoneTime) {
        this.phoneTime = phoneTime;
    }
    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }
    public void setShortCname(String shortCname) {
        this.shortCname = shortCname;
    }
    public void setSid(String sid) {
        this.sid = sid;
    }
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
    public void setStart(int start) {
        this.start = start;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setUserSid(String userSid) {
        this.userSid = userSid;
    }
}
