/*
 * Relays the reply to TeamApi.findGroupUsers to a UserCardListCallback. Success hands over the
 * server's UserCard list as returned. A null or unsuccessful reply replaces any server message
 * with a fixed "failed to get member list" text, and request errors pass through.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

class FindGroupUsersCallback extends JsonHttpHandler<JsonResult<List<UserCard>>> {
    final TeamApi owner;

    private final UserCardListCallback listener;

    FindGroupUsersCallback(TeamApi owner, UserCardListCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<List<UserCard>> response) {
        if (response != null && response.isSuccess()) {
            listener.onLoaded(response.getResult());
        } else {
            listener.onError("获取成员列表失败");
        }
    }

    @Override
    public void onError(String error) {
        listener.onError(error);
    }
}
