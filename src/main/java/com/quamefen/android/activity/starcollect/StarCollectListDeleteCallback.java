/*
 * Handles the server reply to deleting a favourite. On success it removes the entry at
 * activity.selectedPosition and refreshes the adapter. An error shows the error text, while a null
 * or unsuccessful result changes nothing and shows nothing.
 */
package com.quamefen.android.activity.starcollect;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class StarCollectListDeleteCallback extends
        JsonHttpHandler<JsonResult<String>> {

    final StarCollectActivity activity;

    StarCollectListDeleteCallback(StarCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(activity.activity, error);
    }

    @Override
    public void handleResult(JsonResult<String> result) {
        if (result != null) {
            if (result.isSuccess()) {
                AppUtils.showToast(activity.activity, "删除成功");
                // selectedPosition must still be the deleted item's index when the reply arrives,
                // otherwise a different entry is removed.
                activity.starCollects.remove(activity.selectedPosition);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
