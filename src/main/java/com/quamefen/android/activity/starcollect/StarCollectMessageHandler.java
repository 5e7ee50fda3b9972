/*
 * Shows a toast naming a downloaded file when a message with arg1 equal to 1 arrives; any other
 * arg1 value is ignored.
 */
package com.quamefen.android.activity.starcollect;

import android.os.Handler;
import android.os.Message;

import com.quamefen.android.utils.AppUtils;

class StarCollectMessageHandler extends Handler {

    final StarCollectActivity activity;

    StarCollectMessageHandler(StarCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                // msg.obj must be non-null because toString is called on it. The folder named in
                // the toast uses the sid of the item at selectedPosition when the message is
                // handled.
                AppUtils.showToast(activity.activity, "文件已下载到存储盘 miux/download/"
                        + activity.starCollects.get(activity.selectedPosition)
                        .getUserOrGroupSid() + "/" + msg.obj.toString());
                break;
        }
    }
}
