/*
 * Downloads the selected item's file, then opens ChatCardMianActivity with a ChatMsgEntity whose
 * text is the local file path. The result of that screen comes back to the activity under request
 * code 567. A failure shows the same retry toast from both showError and onResult.
 */
package com.quamefen.android.activity.starcollect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.task.BaseAsyncTask;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.HttpUtils;

import java.io.File;

class StarCollectFileOpenTask extends BaseAsyncTask<String, String, File> {

    /**
     * This field is distinct from the constructor's String parameter named message, which goes
     * only to the base task.
     */
    private final ChatMsgEntity message;
    final StarCollectActivity activity;

    StarCollectFileOpenTask(StarCollectActivity activity, Context context,
                            String message, ChatMsgEntity msg) {
        super(context, message);
        this.activity = activity;
        this.message = msg;
    }

    @Override
    protected File runTask(String... params) {
        // Reads selectedPosition when the task runs, not when it is created, so a change of
        // selection in between changes which file is downloaded.
        return HttpUtils.downloadFile(activity.activity,
                activity.starCollects.get(activity.selectedPosition).getContent(),
                null);
    }

    @Override
    protected void showError() {
        AppUtils.showToast(activity, "文件下载失败，请稍后重试.....");
    }

    @Override
    protected void onResult(File result) {
        if (result != null && result.exists()) {
            // The entity is changed in place before it is serialised, so the caller's object also
            // ends up holding the path.
            message.setText(result.getPath());
            Intent intent = new Intent(activity,
                    ChatCardMianActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ChatMsgEntity", message);
            // The entity travels inside a Bundle stored under "data", with its own key
            // "ChatMsgEntity".
            intent.putExtra("data", bundle);
            // These five flags are read by ChatCardMianActivity; only isMutiCheck is false.
            intent.putExtra("isDisplayTeamUser", true);
            intent.putExtra("isDisplayFirend", true);
            intent.putExtra("isDisplayGroup", true);
            intent.putExtra("isMutiCheck", false);
            intent.putExtra("isNearest", true);
            activity.startActivityForResult(intent, 567);
        } else {
            // A null result or a missing file shows the same toast as showError.
            AppUtils.showToast(activity, "文件下载失败，请稍后重试.....");
        }
    }

}
