/*
 * Holds three personal settings as string codes, each documented beside its field; the accessors
 * pass the strings through unchecked, so any other value or null is kept as given.
 */
package com.quamefen.android.entity;

//个人属性
public class SysUser {
    //是否同意好友加入
    private String addFriendStatus;   //1不同意2同意
    //消息推送
    private String pushFlag;   //1接收2不接收
    // 搜索手机号 
    private String searchTelStatus; //1显示2不显示
    public String getAddFriendStatus() {
        return addFriendStatus;
    }
    public String getPushFlag() {
        return pushFlag;
    }
    public String getSearchTelStatus() {
        return searchTelStatus;
    }
    public void setAddFriendStatus(String addFriendStatus) {
        this.addFriendStatus = addFriendStatus;
    }
    public void setPushFlag(String pushFlag) {
        this.pushFlag = pushFlag;
    }
    public void setSearchTelStatus(String searchTelStatus) {
        this.searchTelStatus = searchTelStatus;
    }
}
