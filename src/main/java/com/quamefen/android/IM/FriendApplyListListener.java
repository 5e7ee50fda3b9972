/*
 * Receives either the loaded friend-application list or an error message.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.FriendApply;

import java.util.List;

public interface FriendApplyListListener {
    void onSuccess(List<FriendApply> friendApplies);
    void onError(String error);
}
