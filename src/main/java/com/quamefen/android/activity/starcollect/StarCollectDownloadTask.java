/*
 * Background task that downloads one URL and opens the resulting file if it exists. The varargs
 * passed to execute are ignored, because the URL comes from the constructor.
 */
package com.quamefen.android.activity.starcollect;

import android.content.Context;

import com.quamefen.android.task.BaseAsyncTask;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.HttpUtils;

import java.io.File;

class StarCollectDownloadTask extends BaseAsyncTask<String, String, File> {

    private final String content;
    final StarCollectDownloadClickListener parent;

    StarCollectDownloadTask(StarCollectDownloadClickListener parent,
                            Context context, String message, String content) {
        super(context, message);
        this.parent = parent;
        this.content = content;
    }

    @Override
    protected File runTask(String... params) {
        // Uses the URL stored at construction and passes null as the third argument.
        return HttpUtils.downloadFile(parent.activity.activity, content, null);
    }

    @Override
    protected void onResult(File result) {
        // A null result or a missing file is dropped without any message to the user.
        if (result != null && result.exists()) {
            FileUtils.openFile(parent.activity.activity, result);
        }
    }
}
