package com.quamefen.android.IM;

import android.content.Context;
import android.content.Intent;

import com.quamefen.android.MainApplication;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.JsonHttpHandler;

/**
 * Reports the star change to the listener, then updates local state when the server call
 * succeeded.
 */
class FriendStarCallback extends JsonHttpHandler<JsonResult<String>> {
    final FriendApi parent;
    private final CompletionListener listener;
    private final String changeType;
    private final String friendSid;
    private final int starValue;
    private final Context context;

    FriendStarCallback(FriendApi parent, CompletionListener listener,
                       String changeType, String friendSid, int starValue, Context context) {
        this.parent = parent;
        this.listener = listener;
        this.changeType = changeType;
        this.friendSid = friendSid;
        this.starValue = starValue;
        this.context = context;
    }

    @Override
    public void handleResult(JsonResult<String> result) {
        // The listener hears about success or failure first, before any local update or broadcast.
        if (result != null && result.isSuccess()) {
            listener.onComplete();
        } else {
            listener.onError("请求失败，请稍后重试.....");
        }
        // Only change type "1" writes the star value into the local friend record and sends the
        // friend change broadcast, and it does so only when the request succeeded.
        if (changeType.equals("1") && result != null && result.isSuccess()) {
            UserInfo userInfo = new UserInfo();
            userInfo.setSid(friendSid);
            userInfo.setIsStar(starValue);
            new ContactSyncManager(context).updateFriend(userInfo, MainApplication.loadUserInfo().getSid());
            context.sendBroadcast(new Intent("com.quamefen.im.friend.change"));
        }
        // The left menu update broadcast is sent for every change type and every outcome.
        context.sendBroadcast(new Intent("com.quamefen.im.leftmenu.update"));
    }

    @Override
    public void onError(String error) {
        // On a transport error nothing is written locally and no broadcast is sent.
        listener.onError(error);
    }
}
