/*
 * Click handler behind a right-menu entry that launches DoingAffairActivity from the main menu
 * activity.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.doingaffair.DoingAffairActivity;

class RightMenuDoingAffairClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    RightMenuDoingAffairClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the to-do screen, then closes the right menu without animating.
        activity.startActivity(new Intent(activity, DoingAffairActivity.class));
        activity.rightMenu.closeMenu(false);
    }
}
