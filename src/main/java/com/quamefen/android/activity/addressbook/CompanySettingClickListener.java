/*
 * Dispatches every tap on the channel settings screen by view id. It adds members, quits, clears
 * history, deletes the channel, changes the avatar, name or notice, toggles do-not-disturb,
 * expands or collapses the member list, and opens the report page. Edits that need a result go out
 * through startActivityForResult, and their outcome is handled by the activity. Confirmations go
 * through DialogHelper with callbacks that reach back into the same activity. Manager-only actions
 * check the static CompanySettingActivity.canManage, which the member-list loader sets.
 */
package com.quamefen.android.activity.addressbook;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.activity.documentlibrary.DocumentLibraryActivity;
import com.quamefen.android.activity.setting.SettingPersonalInfoNameActivity;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DialogHelper;

/**
 * 通道设置页面的点击事件处理器
 */
class CompanySettingClickListener implements View.OnClickListener {

    final CompanySettingActivity activity;

    CompanySettingClickListener(CompanySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addressbook_group:
                // groupType 1 is the work channel: only managers may add members there, and the
                // picker shows team users. In other channels anyone may add, and the picker shows
                // friends instead.
                if (activity.groupType == 1) {

                    if (CompanySettingActivity.canManage) {
                        Intent intent = new Intent(activity.activity, ChatCardMianActivity.class);
                        intent.putExtra("isMutiCheck", true);
                        intent.putExtra("isDisplayTeamUser", true);
                        // Request codes 10 and 11 let the activity's result handler tell the two
                        // picker flows apart.
                        activity.startActivityForResult(intent, 10);
                    } else {
                        AppUtils.showToast(activity.activity, "只有管理员才能添加成员");
                    }

                } else {
                    Intent intent = new Intent(activity.activity, ChatCardMianActivity.class);
                    intent.putExtra("isMutiCheck", true);
                    intent.putExtra("isDisplayTeamUser", false);
                    intent.putExtra("isDisplayFirend", true);
                    activity.startActivityForResult(intent, 11);

                }

                break;
            case R.id.btn_address_exit:// 退出当前群聊
                if (activity.groupType == 1) {
                    if (CompanySettingActivity.canManage) {
                        // 管理员至少还要留下另一名管理员才能退出
                        if (activity.managerCount >= 2) {
                            activity.menuDialog = DialogHelper.showConfirmDialog(activity.activity, "退出频组", "确定退出本频道？", activity.quitConfirmCallback);

                        } else {
                            AppUtils.showToast(activity.activity, "您需要提升另外一名成员成为管理员，才能退出频道");
                        }
                    } else {
                        //退出
                        activity.menuDialog = DialogHelper.showConfirmDialog(activity.activity, "退出频组", "确定退出本频道？", activity.quitConfirmCallback);
                    }

                } else {
                    //退出
                    activity.menuDialog = DialogHelper.showConfirmDialog(activity.activity, "退出频组", "确定退出本频道？", activity.quitConfirmCallback);
                }
                break;
            case R.id.textView_addressbook_privacy:// 清除当前群聊记录
                // The callback gets this listener and reaches the activity through its parent
                // field.
                activity.removeDialog = DialogHelper.showConfirmDialog(activity.activity,"清除记录", "您确定清除所有聊天记录", new ClearChatHistoryCallback(this));
                break;

            case R.id.btn_address_detelbtn:
                activity.menuDialog = DialogHelper.showConfirmDialog(activity.activity, "提示", "确定删除本频道？", new DeleteChannelCallback(this));
                break;
            case R.id.image_addressbook_companyicon:
                // Non-managers tapping the icon get no menu and no message.
                if (CompanySettingActivity.canManage) {
                    activity.photoDialog = activity.showPhotoMenu(activity.activity);
                }
                break;
            case R.id.layout_changeteamname:
                // 修改频道名称
                if (CompanySettingActivity.canManage) {
                    // The current displayed name is passed as the starting text of the editor.
                    String companyname = activity.companyNameView.getText().toString();

                    Intent intent = new Intent(activity.activity, SettingPersonalInfoNameActivity.class);
                    intent.putExtra("type", 6);
                    intent.putExtra("content", companyname);
                    activity.startActivityForResult(intent, 22);
                }
                break;
            case R.id.textView_addressbook_noticemsg:
                // 修改频道公告
                if (CompanySettingActivity.canManage) {
                    String noticemsg = activity.noticeMsgView.getText().toString();
                    String noticemsgtext = noticemsg;
                    // 截取60个字符
                    if (noticemsg.length() > 60) {
                        noticemsgtext = noticemsgtext.substring(0, 60);
                    }
                    Intent intent = new Intent(activity.activity, SettingPersonalInfoNameActivity.class);
                    intent.putExtra("type", 7);
                    intent.putExtra("content", noticemsgtext);
                    activity.startActivityForResult(intent, 21);
                }
                break;
            case R.id.textView_addressbook_explain:
                // 频道组免费容纳人数说明
                Intent intent = new Intent(activity.activity, MemberNumberActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.textView_addressbook_record:
                // 进入频道文档
                Intent intent2 = new Intent(activity.activity, DocumentLibraryActivity.class);
                intent2.putExtra("companyid", activity.groupId);
                activity.startActivity(intent2);
                break;
            case R.id.layout_disturbing:
                // 点击免打扰
                activity.disturbingCheckBox.performClick();
                // Without a cached group only the checkbox changes; nothing is saved or broadcast.
                if (activity.group != null) {
                    if (activity.disturbingCheckBox.isChecked()) {
                        // 1 is stored when the box is checked and 0 when it is unchecked, then the
                        // group is saved and broadcast.
                        activity.group.setIsPushMessage(1);
                    } else {
                        activity.group.setIsPushMessage(0);
                    }
                    activity.groupDao.update(activity.group);

                    // 发送频道信息更新消息
                    Intent updateFriend = new Intent("com.quamefen.group.info.change");
                    updateFriend.putExtra("group", activity.group);
                    activity.sendBroadcast(updateFriend);

                    activity.contactService.saveChatMessage(MainApplication.loadUserInfo().getSid(), activity.group.getSid(), activity.group.getCname(), 2);
                    activity.sendBroadcast(new Intent("com.quamefen.im.conversation.change"));
                }
                break;
            case R.id.layout_showlist:
                // 查看更多
                if (activity.autoExpand) {
                    activity.autoExpand = false;
                    activity.members.clear();
                    activity.memberAdapter.notifyDataSetChanged();
                } else {
                    activity.autoExpand = true;
                    activity.members.addAll(activity.otherMembers);
                    activity.memberAdapter.notifyDataSetChanged();
                }

                break;


            case R.id.layout_jubao:
                // 转到举报页面
                Intent reportIntent = new Intent(activity.activity, ReportActivity.class);
                reportIntent.putExtra("groupId", activity.groupId);
                activity.startActivity(reportIntent);
                break;
        }

    }
}
