/*
 * Bundles the lists parsed from one server sync response: groups, organizations, users, friends
 * and user-organization entries. Each list is stored and returned as the same reference, with no
 * default, so an unset list stays null.
 */
package com.quamefen.android.entity;

import java.io.Serializable;
import java.util.List;

//数据同步,把服务器获取的返回的JSON解析一下 封装另外的实体
public class SyncData implements Serializable {

    /**
     * Fixed version id for Java serialization.
     */
    private static final long serialVersionUID = 3619707141227332531L;
    //组列表 
    private List<IMGroup> groupList;
    //组织机构
    private List<Organization> organizationList;
    /**
     * Friends and all users share the UserInfo type but are kept in separate lists.
     */
    private List<UserInfo> userFriendsList;
    private List<UserInfo> userList;
    private List<UserOrganization> userOrganizationList;
    public List<IMGroup> getGroupList() {
        return groupList;
    }
    public List<Organization> getOrganizationList() {
        return organizationList;
    }
    public List<UserInfo> getUserFriendsList() {
        return userFriendsList;
    }
    public List<UserInfo> getUserList() {
        return userList;
    }
    public List<UserOrganization> getUserOrganizationList() {
        return userOrganizationList;
    }
    public void setGroupList(List<IMGroup> groupList) {
        this.groupList = groupList;
    }
    public void setOrganizationList(List<Organization> organizationList) {
        this.organizationList = organizationList;
    }
    public void setUserFriendsList(List<UserInfo> userFriendsList) {
        this.userFriendsList = userFriendsList;
    }
    public void setUserList(List<UserInfo> userList) {
        this.userList = userList;
    }
    public void setUserOrganizationList(List<UserOrganization> userOrganizationList) {
        this.userOrganizationList = userOrganizationList;
    }
}
