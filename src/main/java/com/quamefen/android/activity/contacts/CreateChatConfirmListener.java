/*
 * Checks the name typed in the new-chat dialog. If the name passes, it asks the channel fragment
 * to create a group of type 2 and then closes the dialog.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.EmptyUtils;

class CreateChatConfirmListener implements ConfirmCallback {

    final ContactsMianActivity activity;

    CreateChatConfirmListener(ContactsMianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // A blank name or the literal text "null" is rejected with a toast. The dialog stays open
        // because dismiss runs only on the accepted path.
        if (EmptyUtils.isBlank(activity.dialogEditText.getText().toString())) {
            AppUtils.showToast(activity.context, "请为您的群组命名");
        } else {
            if (activity.dialogEditText.getText().toString().equals("null")) {
                AppUtils.showToast(activity.context, "特殊字符，请重新输入");
            } else {
                activity.channelFragment.createGroup(activity.dialogEditText.getText().toString(), 2);
                activity.getSupportFragmentManager().beginTransaction().commit();
                activity.dialog.dismiss();
            }
        }
    }

    @Override
    public void onCancel() {

    }

}
