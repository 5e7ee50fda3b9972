/*
 * Opens the contact picker ChatCardMianActivity from the personal info screen with team users,
 * friends and groups shown and multiple selection enabled.
 */
package com.quamefen.android.activity.setting;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.contacts.ChatCardMianActivity;

class PersonalInfoContactListener implements View.OnClickListener {
    final SettingPersonalInfoActivity activity;

    PersonalInfoContactListener(SettingPersonalInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        Intent intent = new Intent(activity.context, ChatCardMianActivity.class);
        intent.putExtra("isDisplayTeamUser", true);
        intent.putExtra("isDisplayFirend", true);
        intent.putExtra("isDisplayGroup", true);
        intent.putExtra("isMutiCheck", true);
        // Starts the picker for a result with request code 7, then dismisses the activity's popup
        // window.
        activity.startActivityForResult(intent, 7);
        activity.popupWindow.dismiss();
    }
}
