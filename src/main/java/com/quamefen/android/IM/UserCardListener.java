/*
 * Receives the loaded user card, or an error message on failure.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.UserCard;

public interface UserCardListener {
    void onSuccess(UserCard userCard);
    void onError(String error);
}
