/*
 * Click handler behind a right-menu entry that launches SettingActivity from the main menu
 * activity.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.setting.SettingActivity;

class SettingClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    SettingClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens settings, then closes the right menu without animating.
        activity.startActivity(new Intent(activity, SettingActivity.class));
        activity.rightMenu.closeMenu(false);
    }
}
