/*
 * Opens the contact card picker from the personal-info screen, with the team user, friend and
 * group display flags and multi-select all turned on.
 */
package com.quamefen.android.activity.setting;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.contacts.ChatCardMianActivity;

class ContactPickerClickListener implements View.OnClickListener {
    final SettingPersonalInfoActivity activity;

    ContactPickerClickListener(SettingPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, ChatCardMianActivity.class);
        intent.putExtra("isDisplayTeamUser", true);
        intent.putExtra("isDisplayFirend", true);
        intent.putExtra("isDisplayGroup", true);
        intent.putExtra("isMutiCheck", true);
        // The picker's result returns to the activity under request code 2345, and the activity's
        // result handling must match that code to tell this result apart.
        activity.startActivityForResult(intent, 2345);
    }
}
