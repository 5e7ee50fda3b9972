/*
 * Receives the friend-application list for AddFriendsActivity: on success the entries are appended
 * to both its pendingApplies and friendApplies lists and friendsAdapter is refreshed; on error
 * only a load-failure toast is shown.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.IM.FriendApplyListListener;
import com.quamefen.android.entity.FriendApply;
import com.quamefen.android.utils.AppUtils;

import java.util.List;

class FriendApplyListCallback implements FriendApplyListListener {
    final AddFriendsActivity owner;
    FriendApplyListCallback(AddFriendsActivity paramAddFriendsActivity) {
        this.owner = paramAddFriendsActivity;
    }

    @Override
    public void onError(String paramString) {
        AppUtils.showToast(this.owner.context, "数据加载失败...");
    }

    @Override
    public void onSuccess(List<FriendApply> paramList) {
        this.owner.pendingApplies.addAll(paramList);
        this.owner.friendApplies.addAll(paramList);
        this.owner.friendsAdapter.notifyDataSetChanged();
    }
}
