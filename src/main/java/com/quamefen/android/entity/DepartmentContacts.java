/*
 * Holds two lists of TeamContacts, orgList and userList, through plain accessors; unlike
 * ContactTeam, it is not Serializable, and both lists share one element type.
 */
package com.quamefen.android.entity;

import java.util.List;

public class DepartmentContacts {
    private List<TeamContacts> orgList;
    private List<TeamContacts> userList;

    public List<TeamContacts> getOrgList() {
        return this.orgList;
    }

    public List<TeamContacts> getUserList() {
        return this.userList;
    }

    public void setOrgList(List<TeamContacts> list) {
        this.orgList = list;
    }

    public void setUserList(List<TeamContacts> list) {
        this.userList = list;
    }
}
