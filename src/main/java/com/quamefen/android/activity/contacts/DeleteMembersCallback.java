/*
 * Handles the server reply to a member deletion started by DeleteMembersConfirmListener. On
 * success it removes every selected row from the users list and from userLayout, and turns off the
 * submit and delete buttons. It also removes the sent sids from local contact storage for the
 * current organization. A null reply, a failed reply or a transport error only shows a failure
 * toast.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.ArrayList;
import java.util.List;

class DeleteMembersCallback extends JsonHttpHandler<JsonResult<String>> {

    final DeleteMembersConfirmListener owner;

    DeleteMembersCallback(DeleteMembersConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleResult(JsonResult<String> jsonResult) {
        if (jsonResult == null || !jsonResult.isSuccess()) {
            AppUtils.showToast(owner.activity, "操作失败，请稍后重试.....");
            return;
        }
        List<String> deleteUserIds = new ArrayList<String>();
        // Walks backwards so that removing index i leaves lower indices valid. The users list and
        // the userLayout children share indices, so both are removed at the same i.
        for (int i = owner.activity.users.size() - 1; i >= 0; i--) {
            UserInfo tempUserInfo = owner.activity.users.get(i);
            if (tempUserInfo.isSelected()) {
                if (EmptyUtils.isNotBlank(tempUserInfo.getSid())) {
                    deleteUserIds.add(tempUserInfo.getSid());
                }
                owner.activity.users.remove(i);
                owner.activity.userLayout.removeViewAt(i);
            }
        }
        owner.activity.submitButton.setClickable(false);
        owner.activity.submitButton.setEnabled(false);
        owner.activity.deleteButton.setClickable(false);
        owner.activity.deleteButton.setImageResource(R.drawable.contact_delete_user_disable);
        owner.activity.contactService.removeOrganizationUsers(deleteUserIds, MainApplication.loadUserInfo().getCurrentOrganization().getSid());
        AppUtils.showToast(owner.activity, "删除成功");
    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(owner.activity, "操作失败，请稍后重试.....");
    }

}
