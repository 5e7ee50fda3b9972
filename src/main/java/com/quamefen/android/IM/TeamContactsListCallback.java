/*
 * Receives a list of TeamContacts on success, or an error text on failure.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.TeamContacts;

import java.util.List;

public abstract interface TeamContactsListCallback {
    public abstract void onLoaded(List<TeamContacts> contacts);

    public abstract void onError(String error);
}
