/*
 * Finishes a delete request started from AboutMeActivity. On a successful JsonResult it drops the
 * selected message, refreshes the list and its hint, shows a toast and closes the popup.
 */
package com.quamefen.android.activity;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class DeleteResultCallback extends JsonHttpHandler<JsonResult<String>> {
    final AboutMeActivity activity;

    DeleteResultCallback(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(JsonResult<String> result) {
        // A null or unsuccessful result changes nothing and leaves the popup open. selectedIndex
        // must still point at the deleted message when this runs.
        if (result != null && result.isSuccess()) {
            activity.messages.remove(activity.selectedIndex);
            activity.infoAdapter.notifyDataSetChanged();
            AboutMeActivity.setHintVisibility(activity.messages.size());
            AppUtils.showToast(activity.self, "删除成功");
            activity.popupWindow.dismiss();
        }
    }

    @Override
    public void onError(String message) {
        // Request errors only show their message; the list and popup stay as they were.
        AppUtils.showToast(activity.self, message);
    }
}
