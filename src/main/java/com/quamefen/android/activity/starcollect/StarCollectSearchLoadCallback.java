/*
 * Puts search results on the search screen. A successful reply that arrives while the search box
 * is non-empty replaces the list. The screen then shows either the result list or a no-result
 * message quoting the query, and hides homepageLayout in both cases.
 */
package com.quamefen.android.activity.starcollect;

import android.view.View;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.StarCollect;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

class StarCollectSearchLoadCallback extends
        JsonHttpHandler<JsonResult<List<StarCollect>>> {

    final StarCollectSearchActivity activity;

    StarCollectSearchLoadCallback(StarCollectSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        // An error only shows a toast and leaves the list and layouts as they were.
        AppUtils.showToast(activity.self, error);
    }

    @Override
    public void handleResult(JsonResult<List<StarCollect>> result) {
        if (result != null && result.isSuccess() && activity.searchEdit.getText().length() > 0) {
            // A successful result replaces the list; responses arriving after the search box has
            // been cleared are ignored.
            activity.starCollects.clear();
            activity.starCollects.addAll(result.getResult());
            // The no-result text quotes the box's current text, which can differ from the query
            // that produced this reply.
            if (activity.starCollects.size() == 0) {
                activity.noResultView.setText("抱歉，未查找到\""
                        + activity.searchEdit.getText().toString() + "\"相关信息");
                activity.homepageLayout.setVisibility(View.GONE);
                activity.noMsgLayout.setVisibility(View.VISIBLE);
                activity.msgListLayout.setVisibility(View.GONE);
            } else {
                activity.msgListLayout.setVisibility(View.VISIBLE);
                activity.homepageLayout.setVisibility(View.GONE);
                activity.noMsgLayout.setVisibility(View.GONE);
            }
        }
        // Runs for every reply, including ignored ones, so the adapter always redraws.
        activity.resultAdapter.notifyDataSetChanged();
    }
}
