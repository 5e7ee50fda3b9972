/*
 * Passes one FriendApply to a FriendApplyListener, branching the same way as FriendApplyCallback.
 * A non-null successful result calls onSuccess with its payload. Anything else calls onError with
 * a fixed retry message, and incoming errors are forwarded as they are.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class FriendApplyDetailCallback extends JsonHttpHandler<JsonResult<FriendApply>> {
    final FriendApi parent;
    private final FriendApplyListener listener;

    FriendApplyDetailCallback(FriendApi parent, FriendApplyListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<FriendApply> result) {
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
