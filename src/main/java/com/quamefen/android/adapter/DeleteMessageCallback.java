/*
 * Handles the server reply to deleteMessage. Only a non-null successful result removes the entry
 * at selectedPosition, refreshes the list, updates the activity's empty hint with the new size and
 * shows a toast. An unsuccessful result changes nothing, and onError shows the error message.
 */
package com.quamefen.android.adapter;

import com.quamefen.android.activity.AboutMeActivity;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;
import com.quamefen.android.utils.Logger;

class DeleteMessageCallback extends JsonHttpHandler<JsonResult<String>> {
    final AboutMeAdapter adapter;

    DeleteMessageCallback(AboutMeAdapter aboutMeAdapter) {
        adapter = aboutMeAdapter;
    }

/**
     * 删除成功后移除该条记录。
     */
@Override
public void handleResult(JsonResult<String> result) {
        if(result!=null&&result.isSuccess()){
        Logger.logError(adapter.selectedPosition + "-删除位置");
            // The index is read when the reply arrives, so the entry removed is the one at
            // whatever selectedPosition holds at that moment.
            adapter.msgList.remove(adapter.selectedPosition);
            adapter.notifyDataSetChanged();
            AboutMeActivity.setHintVisibility(adapter.msgList.size());
            AppUtils.showToast(adapter.context, "删除成功");
        }
        }

@Override
public void onError(String message) {
        AppUtils.showToast(adapter.context, message);
        }
}
