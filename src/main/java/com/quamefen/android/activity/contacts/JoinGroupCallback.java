/*
 * Handles the isJoinGroup check made before opening a type "1" group. A successful result starts
 * the chat intent prepared by GroupItemClickListener through the owning fragment. A null or
 * unsuccessful result shows a refusal toast, and a network error shows the handler's message.
 */
package com.quamefen.android.activity.contacts;

import android.content.Intent;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class JoinGroupCallback extends
        JsonHttpHandler<JsonResult<String>> {

    private final GroupItemClickListener clickListener;
    private final Intent targetIntent;

    JoinGroupCallback(GroupItemClickListener clickListener, Intent targetIntent) {
        this.clickListener = clickListener;
        this.targetIntent = targetIntent;
    }

    @Override
    public void handleResult(JsonResult<String> result) {
        if ((result != null) && (result.isSuccess())) {
            clickListener.fragment.startActivity(targetIntent);
        } else {
            AppUtils.showToast(clickListener.fragment.getActivity(), "无权进入该频组");
        }
    }

    @Override
    public void onError(String message) {
        AppUtils.showToast(clickListener.fragment.getActivity(), message);
    }
}
