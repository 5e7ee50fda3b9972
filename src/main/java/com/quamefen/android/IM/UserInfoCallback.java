/*
 * Receives the UserInfo from TeamApi.checkAccount, or an error text.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.UserInfo;

public abstract interface UserInfoCallback {
    public abstract void onLoaded(UserInfo user);

    public abstract void onError(String error);
}
