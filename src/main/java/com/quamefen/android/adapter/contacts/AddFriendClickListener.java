/*
 * Opens a confirm dialog when a friend-application button is clicked, handing the dialog's answer
 * to the given callback; the opened dialog is stored on the adapter.
 */
package com.quamefen.android.adapter.contacts;

import android.view.View;

import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.DialogHelper;

class AddFriendClickListener implements View.OnClickListener {
    final FriendApplyAdapter adapter;
    private final ConfirmCallback callback;

    AddFriendClickListener(FriendApplyAdapter adapter, ConfirmCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog = DialogHelper.showConfirmDialog(adapter.context, "提示", "确定添加?", callback);
    }
}
