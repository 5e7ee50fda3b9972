/*
 * Treats a FriendApi response that carries a string-to-string map as a plain completion signal. A
 * non-null successful result calls onComplete and the map is dropped. A null or failed result
 * calls onError with a fixed retry message, and errors given to onError are forwarded unchanged.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.Map;

class MapResultCallback extends JsonHttpHandler<JsonResult<Map<String, String>>> {
    final FriendApi parent;
    private final CompletionListener listener;

    MapResultCallback(FriendApi parent, CompletionListener listener) {
        this.parent = parent;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<Map<String, String>> result) {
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
