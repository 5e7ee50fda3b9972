/*
 * Clears the previous share choice, showing "不分享" and emptying shareTargetSid and shareDataType,
 * then opens DocumentShareActivity for a result with request code 8.
 */
package com.quamefen.android.activity.documentlibrary;

import android.content.Intent;
import android.view.View;

//向谁分享点击事件
class ShareClickListener implements View.OnClickListener {
    final DocumentLibraryActivity activity;

    ShareClickListener(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareTextView.setText("不分享");
        activity.shareTargetSid = "";
        activity.shareDataType = "";

        Intent intent = new Intent(activity.activity, DocumentShareActivity.class);
        activity.startActivityForResult(intent, 8);
    }
}
