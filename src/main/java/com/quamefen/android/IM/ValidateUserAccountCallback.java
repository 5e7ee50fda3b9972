/*
 * Passes the TeamContacts list from a FriendApi account check to a TeamContactsListener. A null or
 * unsuccessful result stops early with a fixed failure message to onError, so onSuccess only sees
 * successful results. Errors given to onError are forwarded without change.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

class ValidateUserAccountCallback extends JsonHttpHandler<JsonResult<List<TeamContacts>>> {
    final FriendApi parent;
    private final TeamContactsListener listener;
    
    ValidateUserAccountCallback(FriendApi parent, TeamContactsListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<List<TeamContacts>> result) {
        if (result == null || !result.isSuccess()) {
            listener.onError("获取数据失败");
            return;
        }
        listener.onSuccess(result.getResult());
    }

    @Override
    public void onError(String error) {
        listener.onError(error);
    }
}
