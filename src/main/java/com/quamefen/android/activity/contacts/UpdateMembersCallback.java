/*
 * Applies the server reply to a save of edited team members. A null or failed reply, or a
 * transport error, only shows a failure toast. On success it refreshes the cached logged-in user
 * and fixes up the activity's rows. It then clears the check marks and buttons and passes the
 * returned users to syncUserOrganizations.
 */
package com.quamefen.android.activity.contacts;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 团队成员信息更新回调
 */
class UpdateMembersCallback extends JsonHttpHandler<JsonResult<List<UserInfo>>> {

    final ContactUserUpdateActivity activity;

    UpdateMembersCallback(ContactUserUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(JsonResult<List<UserInfo>> jsonResult) {
        if (jsonResult == null || !jsonResult.isSuccess()) {
            AppUtils.showToast(activity, "团队成员信息更新失败");
            return;
        }
        // Maps each returned account to its sid; if two entries share an account, the later one
        // wins.
        Map<String, String> accoutSidMap = new HashMap<String, String>();
        for (UserInfo tempUserInfo : jsonResult.getResult()) {
            // The logged-in user's cached name is taken from its organization entry and saved
            // again.
            if (tempUserInfo.getSid().equals(MainApplication.loadUserInfo().getSid())) {
                MainApplication.loadUserInfo().setCname(tempUserInfo.getSysUserOrganization().getCname());
                AppUtils.saveUserInfo(activity, MainApplication.loadUserInfo());
            }

            accoutSidMap.put(tempUserInfo.getAccount(), tempUserInfo.getSid());
        }
        // Walks backwards because rows are removed by index, and the users list shares indices
        // with the layout.
        for (int i = activity.users.size() - 1; i >= 0; i--) {
            UserInfo tempUserInfo = activity.users.get(i);
            if (EmptyUtils.isBlank(tempUserInfo.getSid()) && EmptyUtils.isBlank(tempUserInfo.getAccount()) && EmptyUtils.isBlank(tempUserInfo.getCname())) {
                activity.userLayout.removeViewAt(i);
                activity.users.remove(i);
            } else if (tempUserInfo.isSelected()) {
                ((ImageView) ((LinearLayout) activity.userLayout.getChildAt(i)).findViewById(R.id.check)).setSelected(false);

                // A new row takes the sid the server assigned to its account; for example, a row
                // with account x and no sid takes the sid returned for x.
                if (EmptyUtils.isBlank(tempUserInfo.getSid()) && accoutSidMap.containsKey(tempUserInfo.getAccount())) {
                    tempUserInfo.setSid(accoutSidMap.get(tempUserInfo.getAccount()));
                }
                // The saved name and job become the row's original values.
                tempUserInfo.setOriginalCname(tempUserInfo.getCname());
                tempUserInfo.setOriginalJob(tempUserInfo.getJobPosition());
            }
        }
        activity.selectAllButton.setSelected(false);
        activity.submitButton.setClickable(false);
        activity.submitButton.setEnabled(false);
        activity.deleteButton.setClickable(false);
        activity.deleteButton.setImageResource(R.drawable.contact_delete_user_disable);
        activity.contactService.syncUserOrganizations(jsonResult.getResult(), MainApplication.loadUserInfo().getSid());
        AppUtils.showToast(activity, "团队成员信息更新成功");
    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(activity, "团队成员信息更新失败");
    }

}
