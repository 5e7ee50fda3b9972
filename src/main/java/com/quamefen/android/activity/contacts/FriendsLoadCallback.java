/*
 * Receives the server friend list. A network error shows a toast. Any result, even a null one,
 * goes to showFriends, which treats a null list as empty.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

class FriendsLoadCallback extends
        JsonHttpHandler<JsonResult<List<UserInfo>>> {

    private final FriendsFragment fragment;

    FriendsLoadCallback(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String msg) {
        AppUtils.showToast(fragment.context, "网络请求失败，请稍后重试");
    }

    @Override
    public void handleResult(JsonResult<List<UserInfo>> result) {
        List<UserInfo> userList = (result != null) ? result
                .getResult() : null;
        fragment.showFriends(userList);
    }
}
