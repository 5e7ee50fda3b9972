/*
 * Downloads a document message's file and opens it. The url is the first comma-separated piece of
 * the file name when there are at least two pieces, otherwise the url in the column1 JSON. After a
 * successful download the local path is saved into the message and the file is opened.
 */
package com.quamefen.android.views.chat;

import android.content.Context;

import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.task.BaseAsyncTask;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonUtils;

import java.io.File;

class DownloadDocumentTask extends BaseAsyncTask<String, String, File> {
    final ChatMsgMenu menu;

    DownloadDocumentTask(ChatMsgMenu menu, Context context, String progressMsg) {
        super(context, progressMsg);
        this.menu = menu;
    }

    @Override
    protected File runTask(String... params) {
        String url = "";
        String[] attachments = menu.splitString(menu.message.getFileName(), ",");
        // Example: a file name "u,f.doc" splits into two pieces, so "u" is used; a single piece or
        // a blank name falls back to column1.
        if (attachments != null && attachments.length >= 2) {// 文件
            url = attachments[0];
        } else {
            DocumentDetail rr = JsonUtils.fromJson(menu.message.getColumn1(), DocumentDetail.class);
            url = rr.getUrl();
        }
        return HttpUtils.downloadFile(menu.activity, url, null);
    }

    @Override
    protected void onResult(File result) {
        if (result != null && result.exists()) {
            // The path is saved only while the activity is still active and messageDb exists, but
            // the file is opened either way.
            if (menu.activity != null && !menu.activity.isFinishing() && menu.messageDb != null) {
                menu.message.setText(result.getPath());
                menu.messageDb.updateMessage(menu.message);
            }
            FileUtils.openFile(menu.activity, result);
        }
    }
}
