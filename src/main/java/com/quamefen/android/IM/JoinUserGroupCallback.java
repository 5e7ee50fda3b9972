/*
 * Relays the reply to TeamApi.joinUserGroup to a GroupOperationListener. The UserInfo payload is
 * ignored and only the success flag counts.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.JsonHttpHandler;

class JoinUserGroupCallback extends JsonHttpHandler<JsonResult<UserInfo>> {
    final TeamApi owner;
    private final GroupOperationListener listener;

    JoinUserGroupCallback(TeamApi owner, GroupOperationListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<UserInfo> response) {
        if (response != null && response.isSuccess()) {
            listener.onSuccess();
        } else {
            // An unsuccessful reply forwards the server's own message; only a null reply falls
            // back to the fixed retry-later text.
            listener.onError(response != null ? response.getMsg() : "操作失败，请稍后重试.....");
        }
    }

    @Override
    public void onError(String error) {
        listener.onError(error);
    }
}
