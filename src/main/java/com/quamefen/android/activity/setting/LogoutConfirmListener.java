/*
 * Answers the logout confirmation dialog. Confirming posts a logout request with empty parameters
 * and a progress message, and LogoutCallback then completes the logout; cancelling does nothing.
 */
package com.quamefen.android.activity.setting;

import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.HttpUtils;
import com.loopj.android.http.RequestParams;

class LogoutConfirmListener implements ConfirmCallback {
    final SettingActivity activity;

    LogoutConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        HttpUtils.request(activity, "phoneLogout.action", "帐号注销中，请稍等.....",
                new RequestParams(), new LogoutCallback(this));
    }

    @Override
    public void onCancel() {

    }
}
