/*
 * Receives the team contacts list on success, or an error message otherwise.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.TeamContacts;

import java.util.List;

public interface TeamContactsListener {
    void onSuccess(List<TeamContacts> teamContacts);
    void onError(String error);
}
