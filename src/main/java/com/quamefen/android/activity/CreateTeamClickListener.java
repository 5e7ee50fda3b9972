/*
 * Moves from the change-team dialog to the team creation screen. It dismisses the dialog, closes
 * the left menu, then starts CreateTeamActivity.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.register.CreateTeamActivity;

class CreateTeamClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    CreateTeamClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.changeTeamDialog.dismiss();
        Intent intent = new Intent(this.activity, CreateTeamActivity.class);
        // The size of the activity's organizations list travels as the teamsize extra, so 3 listed
        // teams give teamsize 3.
        intent.putExtra("teamsize", this.activity.organizations.size());
        this.activity.leftMenu.toggleMenu(false);
        this.activity.startActivity(intent);
    }

}
