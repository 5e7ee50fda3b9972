/*
 * Fills the settings screen's organization list from freshly loaded user info. The loaded
 * organizations replace both the activity's list and the list on the shared MainApplication user
 * info. The current organization is then removed from the activity's list only. Finally the
 * adapter is notified, and either the list or the empty view is shown.
 */
package com.quamefen.android.activity.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quamefen.android.IM.UserInfoCallback;
import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;

class OrganizationListCallback implements UserInfoCallback {

    final SettingActivity activity;
    private final TextView emptyView;
    private final ListView listView;

    OrganizationListCallback(SettingActivity activity, TextView emptyView, ListView listView) {
        this.activity = activity;
        this.emptyView = emptyView;
        this.listView = listView;
    }

    @Override
    public void onLoaded(UserInfo result) {
        activity.organizations.clear();
        activity.organizations.addAll(result.getSysOrganizations());
        // The application-wide copy keeps every organization, including the current one; only the
        // activity's list is filtered below.
        MainApplication.userInfo.getSysOrganizations()
                                .clear();
        MainApplication.userInfo.getSysOrganizations()
                                .addAll(result.getSysOrganizations());
        int size = result.getSysOrganizations()
                         .size();
        // Drop the organization that is currently active
        for (int i = size - 1; i >= 0; i--) {
            // Sids are compared as parsed integers, so a non-numeric sid throws
            // NumberFormatException. The object passed to remove is the same reference that addAll
            // put into the activity's list, so remove finds it.
            if (Integer.parseInt(
                    (result.getSysOrganizations()
                           .get(i))
                            .getSid()) == Integer.parseInt(
                    MainApplication
                            .userInfo
                            .getCurrentOrganization()
                            .getSid()
            )) {
                activity.organizations.remove(result.getSysOrganizations()
                                                    .get(i));
            }
        }
        // The adapter is notified after filtering, so it redraws from the final list. When the
        // only organization is the current one, the list ends up empty and the empty view is
        // shown.
        activity.teamAdapter.notifyDataSetChanged();
        if (activity.organizations.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String message) {
        // The error message is shown unchanged, and both lists keep their previous contents.
        AppUtils.showToast(activity, message);
    }
}
