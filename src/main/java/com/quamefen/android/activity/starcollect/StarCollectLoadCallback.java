/*
 * Handles the reply to loading the favourites by appending the returned entries to
 * activity.starCollects. Entries already in the list are kept, so each successful load adds to the
 * list rather than replacing it.
 */
package com.quamefen.android.activity.starcollect;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.StarCollect;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

class StarCollectLoadCallback extends
        JsonHttpHandler<JsonResult<List<StarCollect>>> {

    final StarCollectActivity activity;

    StarCollectLoadCallback(StarCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        AppUtils.showToast(activity.activity, error);
    }

    @Override
    public void handleResult(JsonResult<List<StarCollect>> result) {
        if (result != null) {
            if (result.isSuccess()) {
                activity.starCollects.addAll(result.getResult());
            }
        }
        // Runs for null and failed results too, so the list redraws after every reply.
        activity.adapter.notifyDataSetChanged();
    }
}
