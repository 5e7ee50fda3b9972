/*
 * Opens the registration help page from the create-team screen.
 */
package com.quamefen.android.activity.register;

import android.content.Intent;
import android.view.View;

class TeamHelpClickListener implements View.OnClickListener {
    final RegisterCreateTeamActivity activity;

    TeamHelpClickListener(RegisterCreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The current screen is not finished, so closing the help page returns here.
        Intent intent = new Intent(activity,
                RegisterHelpPage.class);
        activity.startActivity(intent);
    }
}
