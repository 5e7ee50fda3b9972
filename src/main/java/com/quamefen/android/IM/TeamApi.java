/*
 * Sends team and group requests through HttpUtils. Each method fills a loopj RequestParams from
 * its arguments, names a server action, and attaches a handler class that turns the JSON reply
 * into a call on the caller's listener. It holds no state of its own, and the Context arrives with
 * every call. checkAccount and loginTeam read the current account from
 * MainApplication.loadUserInfo.
 */
package com.quamefen.android.IM;

import android.content.Context;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;

import java.util.List;

public class TeamApi {

    /**
     * Asks the server about the current user's account. The returned UserInfo reaches
     * callback.onLoaded, and any failure gets a fixed member-list error text.
     */
    public void checkAccount(Context context, String message, UserInfoCallback callback) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("tj_username", MainApplication.loadUserInfo().getAccount());

        HttpUtils.request(context, "checkAccount.action", "团队数据获取中，请稍等......", params, new CheckAccountCallback(this, callback));
    }

    public void loginTeam(Context context, String message, Organization organization, LoginCallback callback) {
        // Logs in to the given organization as the account of the currently loaded user.
        loginTeamAs(context, message, organization, MainApplication.loadUserInfo().getAccount(), callback);
    }

    /**
     * The caller chooses the account, yet LoginTeamCallback still stores whatever user the server
     * returns as the app-wide current user.
     */
    public void loginTeamAs(Context context, String message, Organization organization, String account, LoginCallback callback) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("tj_orgSid", organization.getSid());
        params.put("tj_username", account);
        // The context goes to the handler as well, since the handler saves the logged-in user
        // after success.
        HttpUtils.request(context, "chooiceTeamLogin.action", message, params, new LoginTeamCallback(this, context, callback));
    }

    public void findGroupUsers(Context context, String groupSid, String message, final UserCardListCallback callback) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("groupSid", groupSid);

        HttpUtils.request(context, "sys/User!findUserForGroupHaveSelf.action", message, params, new FindGroupUsersCallback(this, callback));
    }

    /**
     * Sends entity.sid and entity.cname to the group save action; updateGroupNotice uses that same
     * action with entity.notice in place of the name.
     */
    public void saveGroup(Context context, String groupSid, String title, String message, GroupOperationListener listener) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("entity.sid", groupSid);
        params.put("entity.cname", title);

        HttpUtils.request(context, "sys/Group!save.action", message, params, new SaveGroupCallback(this, listener));
    }

    /**
     * Adds several users to a group in one request by sending all their sids as one comma-joined
     * string.
     */
    public void joinUserGroup(Context context, String groupSid, List<UserInfo> users, String message, GroupOperationListener listener) {
        // For a list that EmptyUtils.isCollectionEmpty reports as empty, nothing is sent and the
        // listener is not called.
        if (EmptyUtils.isCollectionEmpty(users)) {
            return;
        }

        String userSids = "";
        for (UserInfo user : users) {
            // The first sid is taken as is and later ones get a leading comma, so users with sids
            // a, b and c give "a,b,c".
            if (EmptyUtils.isBlank(userSids)) {
                userSids = user.getSid();
            } else {
                userSids += "," + user.getSid();
            }
        }

        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("userSids", userSids);
        params.put("entity.groupSid", groupSid);

        HttpUtils.request(context, "sys/UserGroup!joinUserGroup.action", message, params, new JoinUserGroupCallback(this, listener));
    }

    public void updateGroupNotice(Context context, String groupSid, String groupNotice, String message, GroupOperationListener listener) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("entity.sid", groupSid);
        params.put("entity.notice", groupNotice);

        // Shares the save action with saveGroup but sends only the sid and notice, and reports
        // through UpdateGroupNoticeCallback.
        HttpUtils.request(context, "sys/Group!save.action", message, params, new UpdateGroupNoticeCallback(this, listener));
    }

    /**
     * Sends entity.userSid and entity.groupSid; setGroupManager, removeGroupManager and
     * removeUserGroup send the same two fields, each to its own action with its own handler.
     */
    public void quitUserGroup(Context context, String userSid, String groupSid, String message, GroupOperationListener listener) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("entity.userSid", userSid);
        params.put("entity.groupSid", groupSid);

        HttpUtils.request(context, "sys/UserGroup!quitUserGroup.action", message, params, new QuitUserGroupCallback(this, listener));
    }

    public void setGroupManager(Context context, String userSid, String groupSid, String message, GroupOperationListener listener) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("entity.userSid", userSid);
        params.put("entity.groupSid", groupSid);

        HttpUtils.request(context, "sys/UserGroup!setGroupManager.action", message, params, new SetGroupManagerCallback(this, listener));
    }

    public void removeGroupManager(Context context, String userSid, String groupSid, String message, GroupOperationListener listener) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("entity.userSid", userSid);
        params.put("entity.groupSid", groupSid);

        HttpUtils.request(context, "sys/UserGroup!removeGroupManager.action", message, params, new RemoveGroupManagerCallback(this, listener));
    }

    public void removeUserGroup(Context context, String userSid, String groupSid, String message, GroupOperationListener listener) {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("entity.userSid", userSid);
        params.put("entity.groupSid", groupSid);
        HttpUtils.request(context, "sys/UserGroup!removeUserGroup.action", message, params, new RemoveUserGroupCallback(this, listener));
    }
}
