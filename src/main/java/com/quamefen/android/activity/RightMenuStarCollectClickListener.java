/*
 * Click handler behind a right-menu entry that launches StarCollectActivity from the main menu
 * activity.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.starcollect.StarCollectActivity;

class RightMenuStarCollectClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    RightMenuStarCollectClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the starred-items screen, then closes the right menu without animating.
        activity.startActivity(new Intent(activity, StarCollectActivity.class));
        activity.rightMenu.closeMenu(false);
    }
}
