/*
 * Reports whether the shared contact-card message was sent, with a toast for success or for
 * failure. Progress updates are ignored, and this callback leaves the share screen open either
 * way.
 */
package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.IM.MessageStatusListener;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.AppUtils;

class ShareMessageSendCallback implements MessageStatusListener {
    final DocumentShareSubmitClickListener parent;

    ShareMessageSendCallback(DocumentShareSubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSendProgress(ChatMsgEntity entity, long current, long maxLength) {
    }

    @Override
    public void onSent(ChatMsgEntity entity) {
        AppUtils.showToast(parent.activity.context, "分享成功!");
    }

    @Override
    public void onSendError(String reason, ChatMsgEntity entity) {
        AppUtils.showToast(parent.activity.context, "分享失败!");
    }
}
