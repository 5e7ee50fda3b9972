/*
 * Head-title callback for the personal info screen in which only the third button acts. It shows a
 * popup menu anchored to the clicked view, built from the activity's menuItems, with
 * nicknameClickListener handling the choices. The popup is stored in activity.popupWindow, which
 * PersonalInfoContactListener later dismisses.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

import com.quamefen.android.utils.PopupMenuHelper;
import com.quamefen.android.widget.HeadTitleCallback;

class PersonalInfoHeadListener implements HeadTitleCallback {
    final SettingPersonalInfoActivity activity;

    PersonalInfoHeadListener(SettingPersonalInfoActivity activity) {
        this.activity = activity;
    }

    public void onFirstButtonClick(View v) {
    }

    public void onSecondButtonClick(View v) {
    }

    public void onThirdButtonClick(View v) {
        activity.popupWindow = PopupMenuHelper.showPopupMenu(activity.context, activity. menuItems ,
                v, activity.nicknameClickListener);
    }

    public void onFourthButtonClick(View v) {
    }
}
