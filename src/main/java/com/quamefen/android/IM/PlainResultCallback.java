/*
 * Relays a string JSON reply to a ResultListener, with an OnlineUsers owner. Success passes the
 * server's result value to onSuccess. A null or unsuccessful reply calls onFailure with a fixed
 * short text, and request errors pass through unchanged.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

class PlainResultCallback extends JsonHttpHandler<JsonResult<String>> {
    final OnlineUsers owner;

    private final ResultListener listener;

    PlainResultCallback(OnlineUsers owner, ResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleResult(JsonResult<String> response) {
        if (response != null && response.isSuccess()) {
            listener.onSuccess(response.getResult());
        } else {
            listener.onFailure("xx");
        }
    }

    @Override
    public void onError(String error) {
        listener.onFailure(error);
    }
}
