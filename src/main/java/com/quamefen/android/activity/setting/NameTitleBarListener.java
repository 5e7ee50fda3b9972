/*
 * Handles the title bar of the name edit screen, where only the third button acts, as the save
 * action. Modes 6 and 7 return the text to the caller under the msg key without a server call.
 * Other modes check the text according to the mode and then send it through FriendApi.setUserInfo,
 * and NameUpdateCallback finishes the screen on success.
 */
package com.quamefen.android.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quamefen.android.IM.FriendApi;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.widget.HeadTitleCallback;

class NameTitleBarListener implements HeadTitleCallback {
    final SettingPersonalInfoNameActivity activity;

    NameTitleBarListener(SettingPersonalInfoNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstButtonClick(View v) {

    }

    @Override
    public void onSecondButtonClick(View v) {

    }

    @Override
    public void onThirdButtonClick(View v) {
        // Empty text is refused in every mode except 7, so mode 7 can return an empty msg.
        if (activity.nameEditText.getText().toString().equals("") && activity.mode != 7) {
            AppUtils.showToast(activity.mContext, "不能为空");
        } else if (activity.mode == 6 || activity.mode == 7) {
            // Mode 6 refuses the literal text null, as mode 1 does below; mode 7 skips this check.
            if (activity.mode == 6 && activity.nameEditText.getText().toString().equals("null")) {
                AppUtils.showToast(activity.mContext, "特殊字符，请重新输入");
            } else {
                Intent intent = new Intent();
                String nickname = activity.nameEditText.getText().toString();
                Bundle bd = new Bundle();
                bd.putString("msg", nickname);
                intent.putExtras(bd);
                // The caller receives RESULT_OK and reads the text from the msg key; this path
                // saves nothing to the server.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } else {
            // Mode 1 refuses the literal text null and mode 4 requires isValidEmail to pass. Other
            // modes, such as 2 and 3, send the text with no further check.
            if (activity.mode == 1
                    && activity.nameEditText.getText().toString().equals("null")) {
                AppUtils.showToast(activity.mContext, "特殊字符，请重新输入");
            } else if (activity.mode == 4
                    && !SettingPersonalInfoNameActivity.isValidEmail(activity.nameEditText.getText()
                                                          .toString())) {
                AppUtils.showToast(activity.mContext, "邮箱格式不正确");
            } else {
                String num = "";
                // In mode 3 a non-blank telephone field is joined to the name field with a hyphen,
                // so 010 and 12345678 are sent as 010-12345678. A blank telephone field sends the
                // name field alone.
                if (activity.mode == 3 && EmptyUtils.isNotBlank(activity
                        .telephoneEditText
                        .getText()
                        .toString())) {
                    num = activity.telephoneEditText
                            .getText()
                            .toString() + "-";
                }
                FriendApi api = new FriendApi();
                // The mode number goes as a string in the second argument, and NameUpdateCallback
                // is given this listener so it can reach the activity.
                api.setUserInfo(activity.mContext, num + activity.nameEditText.getText()
                                                                               .toString(),
                        activity.mode + "",
                        "", new NameUpdateCallback(this));
            }
        }
    }

    @Override
    public void onFourthButtonClick(View v) {

    }
}
