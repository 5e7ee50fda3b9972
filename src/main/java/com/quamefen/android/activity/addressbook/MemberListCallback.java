/*
 * Receives the loaded member cards and orders them as managers first and online members first
 * within each part. It then appends them to the activity's members, records managerCount, works
 * out whether the current user may manage, and sets button visibility. Finally it shows
 * "online/total" and copies the full list into otherMembers for expand and collapse. An empty or
 * null list changes nothing.
 */
package com.quamefen.android.activity.addressbook;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;

import com.quamefen.android.IM.UserCardListCallback;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.Logger;

import java.util.List;

/**
 * 获取群组人员列表
 */
class MemberListCallback implements UserCardListCallback {

    final CompanySettingActivity activity;

    MemberListCallback(CompanySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(activity.activity, error);
    }

    @SuppressLint("NewApi")
    @Override
    public void onLoaded(List<UserCard> userCards) {
        // On an empty result, counts, buttons and the label keep their old values.
        if (EmptyUtils.isCollectionNotEmpty(userCards)) {

            int number = 0;

            for (int i = 0; i < userCards.size(); i++) {
                // A manager at i is moved to index number, shifting the members before it by one.
                // The next card stays at i+1, so none is skipped. E.g. [A, m1, B, m2] becomes [m1,
                // m2, A, B] with number 2.
                boolean isManager = userCards.get(i).isManager();
                if (isManager) {
                    UserCard bean = userCards.get(i);
                    //先把这个值从列表中移除
                    userCards.remove(bean);
                    //再添加到管理员区域的末尾
                    userCards.add(number, bean);
                    number++;

                }
            }
            Logger.logError("managernumber--" + number);
            // Each online manager is moved to index 0, so online managers end up in reverse order,
            // e.g. [m1 on, m2 off, m3 on] becomes [m3, m1, m2].
            for (int i = 0; i < number; i++) {
                if (userCards.get(i).getIsOnline() == 1) {
                    UserCard bean = userCards.get(i);
                    //先把这个值从列表中移除
                    userCards.remove(bean);
                    //再添加进去 第一项
                    userCards.add(0, bean);
                }
            }
            int number1 = number;
            // Online non-managers are moved to the end of the online block, which starts right
            // after the managers, so their order is kept.
            for (int i = number; i < userCards.size(); i++) {

                if (userCards.get(i).getIsOnline() == 1) {
                    UserCard bean = userCards.get(i);
                    //先把这个值从列表中移除
                    userCards.remove(bean);
                    //再添加到管理员之后的在线成员末尾
                    userCards.add(number1, bean);
                    number1++;
                }
            }

            activity.managerCount = number;
            // The cards are appended rather than replacing the list, so callers empty members
            // before a reload.
            activity.members.addAll(userCards);
            activity.memberAdapter.notifyDataSetChanged();
            for (int i = 0; i < activity.members.size(); i++) {
                String sid = activity.members.get(i).getSid();
                if (EmptyUtils.isNotBlank(sid)) {
                    // The scan stops at the current user's card if it is a manager. Every earlier
                    // card with a non-blank sid resets canManage to false and hides the delete
                    // button. If every sid is blank, canManage keeps its old value.
                    if ((MainApplication.userInfo.getSid().equals(sid)) && (activity.members.get(i).isManager())) {// 用户是群管理员
                        activity.canManage = true;
                        Logger.logError("ismanager--" + activity.members.get(i).isManager());

                        //初始化设置
                        activity.deleteButton.setVisibility(View.VISIBLE);
                        activity.exitButton.setBackgroundResource(R.drawable.exitbtn_corner);
                        activity.exitButton.setTextAppearance(activity.activity, R.style.text_red_24sp);
                        break;
                    } else {
                        activity.canManage = false;
                        Logger.logError("ismanager--" + activity.members.get(i).isManager());

                        //初始化设置
                        activity.deleteButton.setVisibility(View.GONE);
                    }
                }

            }
            // In a work channel only managers see the add button; in any other channel it is
            // always shown.
            if (activity.groupType == 1) {//当前频道是工作频道
                if (activity.canManage) {//当前帐号是管理员
                    activity.groupButton.setVisibility(View.VISIBLE);
                } else {
                    activity.groupButton.setVisibility(View.GONE);
                }
            } else {
                activity.groupButton.setVisibility(View.VISIBLE);
            }

            //刷新成员计数
            activity.counter = 0;
            //计算在线人数
            for (int i = 0; i < activity.members.size(); i++) {
                if (activity.members.get(i).getIsOnline() == 1) {
                    activity.counter++;
                }

            }
            // E.g. 3 online out of 10 members shows "3/10", with the 3 in blue.
            String str = "<font color=\"#61b0df\">" + activity.counter + "</font>/" + activity.members.size();
            activity.memberNumberView.setText(Html.fromHtml(str));
            // 保存频道的全部成员
            if (EmptyUtils.isCollectionNotEmpty(activity.otherMembers)) {
                activity.otherMembers.clear();
            }
            // Keeps a full copy so the expand action can restore every member after a collapse
            // empties members.
            activity.otherMembers.addAll(activity.members);
        }
    }

}
