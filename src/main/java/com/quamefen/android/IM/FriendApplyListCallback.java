/*
 * Hands a list of FriendApply records from a FriendApi response to a FriendApplyListListener.
 * handleResult returns early with a fixed failure message when the result is null or unsuccessful,
 * so onSuccess only runs for a successful result. Errors given to onError are passed straight
 * through.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

class FriendApplyListCallback extends JsonHttpHandler<JsonResult<List<FriendApply>>> {
    final FriendApi parent;
    private final FriendApplyListListener listener;

    FriendApplyListCallback(FriendApi parent, FriendApplyListListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<List<FriendApply>> result) {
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
