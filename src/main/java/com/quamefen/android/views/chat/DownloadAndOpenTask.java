/*
 * Background download used by the forward action when a file or document message has no local
 * copy. runTask fetches the url held in the message's file name. onResult stores the local path in
 * the message text, saves it through messageDb and opens the contact picker with the same extras
 * forwardMessage uses. showError shows the failure toast, and a null or missing file makes
 * onResult do nothing.
 */
package com.quamefen.android.views.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.task.BaseAsyncTask;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.HttpUtils;

import java.io.File;

class DownloadAndOpenTask extends BaseAsyncTask<String, String, File> {
    final ChatMsgMenu menu;


    DownloadAndOpenTask(ChatMsgMenu menu, Context context, String progressMsg) {
        super(context, progressMsg);
        this.menu = menu;
    }

    @Override
    protected File runTask(String... params) {
        // forwardMessage may have replaced the file name with the document url before starting
        // this task.
        return HttpUtils.downloadFile(menu.activity, menu.message.getFileName(), null);
    }

    @Override
    public void showError() {
        AppUtils.showToast(menu.activity, "文件下载失败");
    }

    @Override
    protected void onResult(File result) {
        if (result != null && result.exists()) {
            menu.message.setText(result.getPath());
            menu.messageDb.updateMessage(menu.message);
            Intent intent = new Intent(menu.activity, ChatCardMianActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ChatMsgEntity", menu.message);
            intent.putExtra("data", bundle);
            intent.putExtra("isDisplayTeamUser", true);
            intent.putExtra("isDisplayFirend", true);
            intent.putExtra("isDisplayGroup", true);
            intent.putExtra("isMutiCheck", false);
            IMGroup g = new ContactSyncManager(menu.activity).getGroup(menu.message.getTeamId());
            // Same needdelID rule as forwardMessage: added only for an existing group whose type
            // is not 2.
            if (g != null && g.getType() != null && Integer.valueOf(g.getType()) != 2)
                intent.putExtra("needdelID", menu.message.getTeamId());
            menu.activity.startActivityForResult(intent, 567);
        }
    }
}
