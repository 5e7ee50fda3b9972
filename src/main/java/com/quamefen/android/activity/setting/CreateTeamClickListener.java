/*
 * Starts team creation from the settings screen and passes the number of organizations currently
 * listed as teamsize.
 */
package com.quamefen.android.activity.setting;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.register.CreateTeamActivity;

class CreateTeamClickListener implements View.OnClickListener {
    final SettingActivity activity;

    CreateTeamClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CreateTeamActivity.class);
        intent.putExtra("teamsize", activity.organizations.size());
        // The team dialog is dismissed before the new screen starts, so it is closed when the user
        // comes back.
        activity.teamDialog.dismiss();
        activity.startActivity(intent);
    }
}
