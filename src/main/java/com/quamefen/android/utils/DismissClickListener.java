/*
 * Dismisses the dialog it was built with on any click of the view it is attached to.
 */
package com.quamefen.android.utils;

import android.app.Dialog;
import android.view.View;

// 点击时关闭对话框
class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
