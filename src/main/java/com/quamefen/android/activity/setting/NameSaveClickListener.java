/*
 * Saves the name field through FriendApi.setUserInfo. The activity's mode is sent as a string, the
 * third argument is empty, and NameSaveCallback receives the completion.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

import com.quamefen.android.IM.FriendApi;
import com.quamefen.android.utils.AppUtils;

class NameSaveClickListener implements View.OnClickListener {
    final SettingPersonalInfoNameActivity activity;

    NameSaveClickListener(SettingPersonalInfoNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Empty text is refused with a toast, and no request is sent.
        if (activity.nameEditText.getText().toString().equals("")) {
            AppUtils.showToast(activity.mContext, "不能为空");
        } else {
            FriendApi api = new FriendApi();
            api.setUserInfo(activity.mContext, activity.nameEditText.getText().toString(),
                    activity.mode + "",
                    "", new NameSaveCallback(this));
        }
    }
}
