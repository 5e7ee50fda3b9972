/*
 * Shows a toast for the star request: the success text when the parsed result reports success, the
 * failure text when it is null or unsuccessful, and the raw error message when the request itself
 * fails.
 */
package com.quamefen.android.views.chat;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;
import com.quamefen.android.utils.AppUtils;

class StarAddCallback extends JsonHttpHandler<JsonResult<String>> {
    final ChatMsgMenu menu;

    StarAddCallback(ChatMsgMenu menu) {
        this.menu = menu;
    }

    @Override
    public void handleResult(JsonResult<String> result) {
        if (result != null && result.isSuccess()) {
            AppUtils.showToast(menu.activity, "添加星标成功");
        } else {
            AppUtils.showToast(menu.activity, "星标失败");
        }
    }


    @Override
    public void onError(String error) {
        AppUtils.showToast(menu.activity, error);
    }


}
