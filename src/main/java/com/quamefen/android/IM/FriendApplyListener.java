/*
 * Receives one loaded friend application, or an error message instead.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.FriendApply;

public interface FriendApplyListener {
    void onSuccess(FriendApply friendApply);
    void onError(String error);
}
