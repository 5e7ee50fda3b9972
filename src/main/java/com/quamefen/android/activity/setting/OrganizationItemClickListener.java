/*
 * Asks the user to confirm a switch to the tapped organization.
 */
package com.quamefen.android.activity.setting;

import android.view.View;
import android.widget.AdapterView;

import com.quamefen.android.utils.DialogHelper;

class OrganizationItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    OrganizationItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The team list dialog closes first, and then a confirmation names the organization at the
        // tapped position. SwitchOrganizationListener gets this listener and that position so it
        // can act when the user confirms.
        activity.teamDialog.dismiss();
        DialogHelper.showConfirmDialog(
                activity,
                "提示：",
                "确定要切换到“" + (activity.organizations.get(position)).getCname() + "”吗？",
                new SwitchOrganizationListener(this, position)
        );
    }
}
