/*
 * Refreshes the change-team list from freshly loaded user info. Both the activity's organizations
 * and the global user's organization list receive the loaded teams, and then the current team is
 * removed from the activity's list alone. Afterwards the adapter is told to redraw, and either the
 * list or its empty-state text is shown.
 */
package com.quamefen.android.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quamefen.android.IM.UserInfoCallback;
import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;

class OrganizationLoadCallback implements UserInfoCallback {
    final MainMenuActivity activity;
    private final TextView emptyView;
    private final ListView listView;

    OrganizationLoadCallback(MainMenuActivity activity, TextView emptyView, ListView listView) {
        this.activity = activity;
        this.emptyView = emptyView;
        this.listView = listView;
    }

    @Override
    public void onLoaded(UserInfo userInfo) {
        this.activity.organizations.clear();

        this.activity.organizations.addAll(userInfo.getSysOrganizations());
        MainApplication.userInfo.getSysOrganizations().clear();
        MainApplication.userInfo.getSysOrganizations().addAll(userInfo.getSysOrganizations());

        // 去除当前所在团队
        for (int i = userInfo.getSysOrganizations().size() - 1; i >= 0; i--) {
            // Walks the loaded list rather than the one being edited, and remove(Object) drops the
            // matching entry from organizations. Sids are compared as integers, so "07" and "7"
            // match, and a non-numeric sid throws NumberFormatException out of onLoaded.
            if (Integer.parseInt(userInfo.getSysOrganizations().get(i).getSid()) == Integer.parseInt(MainApplication.userInfo.getCurrentOrganization().getSid())) {
                this.activity.organizations.remove(userInfo.getSysOrganizations().get(i));
            }
        }

        this.activity.teamAdapter.notifyDataSetChanged();
        // If only the current team was loaded, organizations ends up empty and the empty view
        // replaces the list.
        if (this.activity.organizations.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String message) {
        // Load failures show the message as a toast and leave the list untouched.
        AppUtils.showToast(activity, message);
    }
}
