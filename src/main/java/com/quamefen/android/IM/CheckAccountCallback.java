package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.JsonHttpHandler;

/**
 * Delivers the checked account; null or failed responses get a fixed text.
 */
class CheckAccountCallback extends JsonHttpHandler<JsonResult<UserInfo>> {
    final TeamApi owner;

    private final UserInfoCallback listener;

    CheckAccountCallback(TeamApi owner, UserInfoCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<UserInfo> response) {
        if (response != null && response.isSuccess()) {
            listener.onLoaded(response.getResult());
        } else {
            listener.onError("获取成员列表失败");
        }
    }

    /**
     * Passes a request error on to the listener, so a caller waiting on it always hears back.
     */
    @Override
    public void onError(String error) {
        // request errors are passed on to the listener
        listener.onError(error);
    }
}
