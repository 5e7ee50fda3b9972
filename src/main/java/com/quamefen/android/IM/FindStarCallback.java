/*
 * Maps a FriendApi string response onto a CompletionListener. Success becomes onComplete and the
 * payload is ignored. A null or failed result becomes onError with a fixed retry message, and
 * errors arriving through onError are forwarded as given.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class FindStarCallback extends JsonHttpHandler<JsonResult<String>> {
    final FriendApi parent;
    private final CompletionListener listener;

    FindStarCallback(FriendApi parent, CompletionListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<String> result) {
        if (result != null && result.isSuccess()) {
            listener.onComplete();
        } else {
            listener.onError("请求失败，请稍后重试.....");
        }
    }

    @Override
    public void onError(String error) {
        listener.onError(error);
    }
}
