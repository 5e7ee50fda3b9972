/*
 * Receives the UserCard list from TeamApi.findGroupUsers, or an error text.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.UserCard;

import java.util.List;

public abstract interface UserCardListCallback {
    public abstract void onLoaded(List<UserCard> users);

    public abstract void onError(String error);
}
