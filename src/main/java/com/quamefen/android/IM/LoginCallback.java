/*
 * Receives the logged-in UserInfo from LoginTeamCallback, or an error text.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.UserInfo;

public abstract interface LoginCallback {
    public abstract void onLoaded(UserInfo userInfo);

    public abstract void onError(String error);
}
