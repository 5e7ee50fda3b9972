/*
 * Background task that downloads the first entry of the paths array. When a file arrives, it
 * replaces the activity's path with the local file path, which playback and the download menu then
 * read.
 */
package com.quamefen.android.activity.starcollect;

import android.content.Context;

import com.quamefen.android.task.BaseAsyncTask;
import com.quamefen.android.utils.HttpUtils;

import java.io.File;

class LoadAudioFileTask extends BaseAsyncTask<String, String, File> {
    final StarCollectDetailsActivity activity;
    private final String[] paths;

    LoadAudioFileTask(StarCollectDetailsActivity activity, Context context, String message, String[] paths) {
        super(context, message);
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    protected File runTask(String... params) {
        // paths must hold at least one entry; the params passed to execute are ignored.
        return HttpUtils.downloadFile(this.activity.self, this.paths[0], null);
    }

    @Override
    protected void onResult(File result) {
        if (result != null && result.exists()) {
            this.activity.path = result.getPath();
        }
    }
}
