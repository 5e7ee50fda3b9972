/*
 * Background task started from the details menu. It downloads the file at the activity's path
 * through HttpUtils and, when it finishes, opens the result with FileUtils; the progress text is
 * passed to the base task.
 */
package com.quamefen.android.activity.starcollect;

import android.content.Context;

import com.quamefen.android.task.BaseAsyncTask;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.HttpUtils;

import java.io.File;

class DownloadCollectTask extends BaseAsyncTask<String, String, File> {
    final CollectMenuClickListener owner;

    DownloadCollectTask(CollectMenuClickListener menuClickListener, Context context, String downloading) {
        super(context, downloading);
        this.owner = menuClickListener;
    }

    @Override
    protected File runTask(String... datas) {
        // The varargs from execute are ignored; the source is always the activity's current path.
        return HttpUtils.downloadFile(this.owner.activity.self, this.owner.activity.path, null);
    }

    @Override
    protected void onResult(File result) {
        // A null result or a missing file opens nothing.
        if (result != null && result.exists()) {
            FileUtils.openFile(this.owner.activity.self, result);
        }
    }
}
