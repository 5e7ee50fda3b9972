/*
 * Applies a channel notice change once the server accepts it. A non-blank notice is shown on
 * screen and then posted to the group as a chat message through forwardMessage. A blank notice
 * just clears the view. In both cases the cached group stores the new notice and is saved, while
 * onError puts the previous notice text back.
 */
package com.quamefen.android.activity.addressbook;

import com.quamefen.android.IM.GroupOperationListener;
import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.uuid.UuidGenerator;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class NoticeUpdateCallback implements GroupOperationListener {

    final CompanySettingActivity activity;
    private final String notice;

    NoticeUpdateCallback(CompanySettingActivity activity, String notice) {
        this.activity = activity;
        this.notice = notice;
    }

    @Override
    public void onSuccess() {
        if (EmptyUtils.isNotBlank(notice)) {
            AppUtils.showToast(activity.activity, "修改公告成功");
            activity.noticeMsgView.setText(notice);
            //发送频道公告
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", "");
            map.put("content", notice);
            ChatMsgEntity entity = new ChatMsgEntity();
            // Organization, sender id and name come from the loaded user info; receiver and team
            // are both the group id and displayName.
            entity.setSysOrganizationSid(MainApplication.loadUserInfo().getCurrentOrganization().getSid());
            entity.setSendUserId(MainApplication.loadUserInfo().getSid());
            entity.setSendUserName(MainApplication.loadUserInfo().getCname());

            entity.setDate(DateUtils.format2(new Date(), DateUtils.DATE_TIME_PATTERN));
            entity.setText(JsonUtils.toJson(map));
            entity.setType("10");
            entity.setRecId(activity.groupId);
            entity.setRecName(activity.displayName);
            entity.setTeamId(activity.groupId);
            entity.setTeamName(activity.displayName);
            // Each posted notice gets a new uuid.
            entity.setUuid(UuidGenerator.generate());
            entity.setConversationType("2");
            // Marked read and not received, since the message is sent by this user.
            entity.setIsRead(1);
            entity.setIsClick(0);
            entity.setReceive(false);
            activity.forwardMessage(entity);
            // Kept on the activity after forwarding, so the posted entity stays reachable.
            activity.noticeEntity = entity;

        } else {
            AppUtils.showToast(activity.activity, "公告已清空");
            activity.noticeMsgView.setText("");
        }
        // A blank notice is also stored here, so the cached group's notice is cleared too.
        if (activity.group != null) {
            activity.group.setNotice(notice);
            activity.groupDao.update(activity.group);
        }
    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(activity.activity, error);
        // noticeText is the notice held before the edit, so a rejected change leaves the old text
        // on screen.
        activity.noticeMsgView.setText(activity.noticeText);
    }

}
