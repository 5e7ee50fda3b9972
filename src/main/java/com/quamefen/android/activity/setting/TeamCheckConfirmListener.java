/*
 * On confirmation, sends the current account as tj_username to the account check action with a
 * progress message, and TeamCheckCallback handles the reply; cancelling does nothing.
 */
package com.quamefen.android.activity.setting;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.MainApplication;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.HttpUtils;

class TeamCheckConfirmListener implements ConfirmCallback {
    final SettingActivity activity;

    TeamCheckConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        RequestParams params = new RequestParams();
        // loadUserInfo must return user info here, because getAccount is called on the result
        // directly.
        params.put("tj_username", MainApplication.loadUserInfo().getAccount());
        HttpUtils.request(activity, "checkAccount.action", "团队数据获取中，请稍等......", params,
                new TeamCheckCallback(this));
    }

    @Override
    public void onCancel() {

    }
}
