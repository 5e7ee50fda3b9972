/*
 * Click handler that asks the main menu activity to show its change-team dialog, whatever view was
 * clicked.
 */
package com.quamefen.android.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    ActionClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showChangeTeamDialog();
    }
}
