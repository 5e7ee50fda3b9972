/*
 * Extends UserInfo with the extra details of a user card: organization and department names,
 * friend state, mail and telephone. The added accessors pass values through unchanged, and the
 * no-argument constructor only runs the UserInfo constructor.
 */
package com.quamefen.android.entity;

//用户名片
public class UserCard extends UserInfo{

    /**
     * Version id used when a UserCard is serialized.
     */
    private static final long serialVersionUID = -8594000020030234212L;
    /**
     * Boxed Integer fields here stay null until set, so unboxing them without a check can throw
     * NullPointerException.
     */
    private Integer addFriendStatus;//是否同意好友加入1不同意2同意
    private String departmentCname;
    private Integer isFriend;// 是否好友
    private String personalMail; 
    /**
     * Name and sid of the organization are held separately, and both are strings.
     */
    private String sysOrganizationCname; //所属单位
    private String sysOrganizationSid; //所属单位
    private String telephone; 
    public UserCard() {
        super();
    }
    /**
     * Static accessor that returns the serialization constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    public Integer getAddFriendStatus() {
        return addFriendStatus;
    }
    public String getDepartmentCname() {
        return departmentCname;
    }
    public Integer getIsFriend() {
        return isFriend;
    }
    public String getPersonalMail() {
        return personalMail;
    }
    public String getSysOrganizationCname() {
        return sysOrganizationCname;
    }
    public String getSysOrganizationSid() {
        return sysOrganizationSid;
    }
    public String getTelephone() {
        return telephone;
    }
    public void setAddFriendStatus(Integer addFriendStatus) {
        this.addFriendStatus = addFriendStatus;
    }
    public void setDepartmentCname(String departmentCname) {
        this.departmentCname = departmentCname;
    }
    public void setIsFriend(Integer isFriend) {
        this.isFriend = isFriend;
    }
    public void setPersonalMail(String personalMail) {
        this.personalMail = personalMail;
    }
    public void setSysOrganizationCname(String sysOrganizationCname) {
        this.sysOrganizationCname = sysOrganizationCname;
    }
    public void setSysOrganizationSid(String sysOrganizationSid) {
        this.sysOrganizationSid = sysOrganizationSid;
    }
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    } 
}
