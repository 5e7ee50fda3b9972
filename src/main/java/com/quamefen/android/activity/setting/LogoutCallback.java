/*
 * Finishes logout once the server logout request returns. A result, whatever its success flag, and
 * a transport error both end in the activity's logout, so the local session ends even when the
 * server call fails.
 */
package com.quamefen.android.activity.setting;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class LogoutCallback extends JsonHttpHandler<JsonResult<String>> {
    final LogoutConfirmListener parent;

    LogoutCallback(LogoutConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void handleResult(JsonResult<String> jsonResult) {
        parent.activity.logout();
    }

    @Override
    public void onError(String s) {
        parent.activity.logout();
    }
}
