/*
 * Fills SettingPersonalInfoActivity's profile views from a loaded UserInfo. Name, signature,
 * account, organization name and short name come from the user object. Landline, mail,
 * organization and job come from the first entry of its organization list. A blank value shows as
 * empty text. A null or unsuccessful reply shows a load-failure toast, and transport errors are
 * ignored.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.entity.UserOrganization;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

class UserInfoLoadCallback extends JsonHttpHandler<JsonResult<UserInfo>> {
    final SettingPersonalInfoActivity activity;

    UserInfoLoadCallback(SettingPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(JsonResult<UserInfo> result) {
        if (result!=null && result.isSuccess()) {
            UserInfo userInfo = result.getResult();
            // Keeps the loaded object on the activity for later use there.
            activity.userInfo  = userInfo;
            List<UserOrganization> localUserOrganizations = userInfo.getSysUserOrganizations();
            activity.usernameView .setText("" + (EmptyUtils.isNotBlank(userInfo.getCname())?userInfo.getCname():""));
            activity.signatureView .setText("" + (EmptyUtils.isNotBlank(userInfo.getSign())?userInfo.getSign():""));
            activity.phoneView .setText("" + (EmptyUtils.isNotBlank(userInfo.getAccount())?userInfo.getAccount():""));
            activity. companyNameView .setText("" + (EmptyUtils.isNotBlank(userInfo.getOrganizationCname())?userInfo.getOrganizationCname():""));
            activity.nicknameView .setText(""
                    + (EmptyUtils.isNotBlank(userInfo.getShortCname()) ? userInfo
                    .getShortCname() : ""));
            // Only element 0 of the organization list is read, so the list needs at least one
            // entry.
            activity.landlineView .setText(""
                    + (EmptyUtils.isNotBlank(localUserOrganizations.get(0)
                    .getTelephone()) ? localUserOrganizations.get(0)
                    .getTelephone() : ""));
            activity.mailView .setText("" + (EmptyUtils.isNotBlank(localUserOrganizations.get(0)
                    .getPersonalMail()) ? localUserOrganizations.get(0).getPersonalMail() : ""));
            // The organization name is dropped when it equals the cached user's current
            // organization name. For example, 'Sales' against a current 'Sales' leaves org empty,
            // so only the position shows.
            String org = "";
            if (EmptyUtils.isNotBlank(localUserOrganizations.get(0).getSysOrganization().getCname()))
            {
                org = localUserOrganizations.get(0).getSysOrganization().getCname();
                if(org.equals(MainApplication.loadUserInfo().getCurrentOrganization().getCname())){
                    org = "";
                }
            }
            String pos = "";
            if ( EmptyUtils.isNotBlank(localUserOrganizations.get(0).getSysOrganization().getJobPosition()))
            {
                pos = localUserOrganizations.get(0) .getJobPosition();
            }
            // If both parts are blank the job row is hidden. Otherwise they are joined with a
            // space, so '' and 'Lead' give ' Lead'.
            if(EmptyUtils.isBlank(org + pos)){
                activity.jobLayout .setVisibility( View.GONE);
            }else {
            activity.companyView .setText("" + org + " " + pos);
        }
        } else {
            AppUtils.showToast(activity. context, "数据加载失败");
        }
    }

    @Override
    public void onError(String error) {
    }
}
