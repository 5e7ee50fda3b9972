/*
 * Handles the server's answer on whether a phone number is already registered, and starts
 * SettingChangeIdActivity's verification countdown only for an unregistered number.
 */
package com.quamefen.android.activity.setting;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.DialogHelper;
import com.quamefen.android.utils.JsonHttpHandler;

class PhoneRegisterCallback extends JsonHttpHandler<JsonResult<String>> {
    final SettingChangeIdActivity activity;

    PhoneRegisterCallback(SettingChangeIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(JsonResult<String> result) {
        if (result != null && result.isSuccess()) {
            // A result of "1" shows a one-button notice that the number is taken, and any other
            // value starts the countdown timer. Null or unsuccessful results and errors do
            // nothing, so the captcha button keeps its state.
            if (result.getResult().equals("1")) {
                DialogHelper.showTwoButtonDialog(activity.activity,
                        "该手机号已被注册",
                        "",
                        "",
                        "好的",
                        null, null);
            } else {
                activity.countDownTimer.start();
            }
        }
    }

    @Override
    public void onError(String error) {
    }
}
