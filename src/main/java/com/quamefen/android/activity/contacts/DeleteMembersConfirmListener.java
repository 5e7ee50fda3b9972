/*
 * Runs when the user confirms deleting the checked members. Checked rows that already have a sid
 * go to the server as one comma-joined list, and DeleteMembersCallback removes them when the reply
 * arrives. If no checked row has a sid, the checked rows are dropped locally and no request is
 * sent.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;

import java.util.Iterator;

/**
 * 删除成员对话框确定事件
 */
class DeleteMembersConfirmListener implements ConfirmCallback {

    final ContactUserUpdateActivity activity;

    DeleteMembersConfirmListener(ContactUserUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.saveEditedUsers();
        String deleteUserId = "";
        Iterator<UserInfo> userIterator = activity.users.iterator();
        while (userIterator.hasNext()) {
            UserInfo tempUserInfo = userIterator.next();
            // Skips unchecked rows and rows whose sid is blank.
            if (!tempUserInfo.isSelected() || !EmptyUtils.isNotBlank(tempUserInfo.getSid())) {
                continue;
            }
            // If the logged-in user is checked, the whole deletion stops here, before any row is
            // removed or any request is sent.
            if (tempUserInfo.getSid().equals(MainApplication.loadUserInfo().getSid())) {
                AppUtils.showToast(activity, "不能删除自身数据");
                return;
            }
            // Appends each sid with a comma; for example, sids a then b give "a,b".
            deleteUserId = EmptyUtils.isBlank(deleteUserId) ? tempUserInfo.getSid() : deleteUserId + "," + tempUserInfo.getSid();
        }
        if (EmptyUtils.isBlank(deleteUserId)) {
            // tempResult records whether any row was removed, so the success toast appears only
            // when something was deleted.
            boolean tempResult = false;
            for (int i = activity.users.size() - 1; i >= 0; i--) {
                if (activity.users.get(i).isSelected()) {
                    tempResult = true;
                    activity.users.remove(i);
                    activity.userLayout.removeViewAt(i);
                }
            }
            activity.submitButton.setClickable(false);
            activity.submitButton.setEnabled(false);
            activity.deleteButton.setClickable(false);
            activity.deleteButton.setImageResource(R.drawable.contact_delete_user_disable);
            if (tempResult) {
                AppUtils.showToast(activity, "删除成功");
            }
        } else {
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("userSids", deleteUserId);
            HttpUtils.request(activity, "sys/User!delOrganizationUser.action", "团队成员删除中，请稍等.....", params, new DeleteMembersCallback(this));
        }
    }

    @Override
    public void onCancel() {

    }

}
