/*
 * Handles a tap on a team in the change-team dialog. It closes the dialog and asks for
 * confirmation, naming the chosen organization; the confirm callback gets this listener and the
 * tapped position and uses them to look the organization up again.
 */
package com.quamefen.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quamefen.android.utils.DialogHelper;

class OrganizationItemClickListener implements AdapterView.OnItemClickListener {
    final MainMenuActivity activity;

    OrganizationItemClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.changeTeamDialog.dismiss();
        DialogHelper.showConfirmDialog(
                activity,
                "提示：",
                "确定要切换到“" + this.activity.organizations.get(position).getCname() + "”吗？",
                new SwitchTeamConfirmListener(this, position)
        );
    }
}
