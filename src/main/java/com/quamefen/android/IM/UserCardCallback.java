/*
 * Delivers the UserCard from a FriendApi response. A non-null result with isSuccess true passes
 * its payload to onSuccess, and any other result gives onError a fixed retry message. Errors
 * arriving through onError reach the listener as they are.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.utils.JsonHttpHandler;

class UserCardCallback extends JsonHttpHandler<JsonResult<UserCard>> {
    final FriendApi parent;
    private final UserCardListener listener;

    UserCardCallback(FriendApi parent, UserCardListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<UserCard> result) {
        if (result != null && result.isSuccess()) {
            listener.onSuccess(result.getResult());
        } else {
            listener.onError("请求失败，请稍后重试.....");
        }
    }

    @Override
    public void onError(String error) {
        listener.onError(error);
    }
}
