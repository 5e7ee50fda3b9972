/*
 * Finishes the name edit screen after FriendApi reports that the server update is complete.
 */
package com.quamefen.android.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quamefen.android.IM.OperationListener;
import com.quamefen.android.utils.AppUtils;

class NameUpdateCallback implements OperationListener {
    final NameTitleBarListener parent;

    NameUpdateCallback(NameTitleBarListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        parent.activity.ready = true;

        Intent intent = new Intent(
                parent.activity, SettingPersonalInfoActivity.class
        );
        String nickname = parent.activity.nameEditText.getText().toString();
        Bundle bd = new Bundle();
        // The edited text is returned under nameEditKey. The mode 6 and 7 path in
        // NameTitleBarListener uses the msg key instead.
        bd.putString(SettingPersonalInfoNameActivity.nameEditKey, nickname);
        intent.putExtras(bd);
        parent.activity.setResult(Activity.RESULT_OK, intent);
        // needRefresh is a static flag shared with SettingPersonalInfoActivity. It is set before
        // finishing so that activity can read it when it next runs.
        SettingPersonalInfoActivity.needRefresh = true;
        parent.activity.finish();
        AppUtils.showToast(parent.activity.mContext, "修改成功");
    }

    /**
     * On error nothing happens: ready keeps its value, and the screen stays open with no message.
     */
    @Override
    public void onError(String error) {

    }
}
