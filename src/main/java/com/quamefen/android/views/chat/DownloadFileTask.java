/*
 * Downloads the url stored in the message's file name in the background. It then writes the local
 * path into the message text, saves it while the activity is still active, and opens the file.
 */
package com.quamefen.android.views.chat;

import android.content.Context;

import com.quamefen.android.task.BaseAsyncTask;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.HttpUtils;

import java.io.File;

class DownloadFileTask extends BaseAsyncTask<String, String, File> {
    final ChatMsgMenu menu;

    DownloadFileTask(ChatMsgMenu menu, Context context, String progressMsg) {
        super(context, progressMsg);
        this.menu = menu;
    }


    @Override
    protected File runTask(String... params) {
        return HttpUtils.downloadFile(menu.activity, menu.message.getFileName(), null);
    }

    @Override
    protected void onResult(File result) {
        // Nothing happens when the download returns null or a file that does not exist.
        if (result != null && result.exists()) {
            if (menu.activity != null && !menu.activity.isFinishing() && menu.messageDb != null) {
                menu.message.setText(result.getPath());
                menu.messageDb.updateMessage(menu.message);
            }
            FileUtils.openFile(menu.activity, result);
        }
    }
}
