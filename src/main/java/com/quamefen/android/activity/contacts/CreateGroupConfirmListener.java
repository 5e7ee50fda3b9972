/*
 * Checks the name typed in the new-group dialog and creates the group through the channel fragment
 * with type 1. The chat listener does the same but passes 2.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.EmptyUtils;

/**
 * 新建群组对话框确定事件
 */
class CreateGroupConfirmListener implements ConfirmCallback {

    final ContactsMianActivity activity;

    CreateGroupConfirmListener(ContactsMianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // An empty or blank name, or exactly the text "null", only shows a toast and leaves the
        // dialog open so the user can type again.
        if (EmptyUtils.isBlank(activity.dialogEditText.getText().toString())) {
            AppUtils.showToast(activity.context, "请为您的群组命名");
        } else {
            if (activity.dialogEditText.getText().toString().equals("null")) {
                AppUtils.showToast(activity.context, "特殊字符，请重新输入");
            } else {
                activity.channelFragment.createGroup(activity.dialogEditText.getText().toString(), 1);
                activity.getSupportFragmentManager().beginTransaction().commit();
                activity.dialog.dismiss();
            }
        }
    }

    @Override
    public void onCancel() {

    }

}
